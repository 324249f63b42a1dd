// Stand-in for the server's area effect cloud: its timings, radius and potion contents.
package net.minecraft.world.entity;

import net.minecraft.server.level.WorldServer;
import net.minecraft.world.item.alchemy.PotionContents;

public class EntityAreaEffectCloud extends Entity {
    private static final EntityTypes<EntityAreaEffectCloud> TYPE = new EntityTypes<>("area_effect_cloud", 6.0f, 0.5f);
    public int ai;
    public PotionContents l = PotionContents.a;
    private int duration;
    private int c;
    private float radius;

    public EntityAreaEffectCloud(WorldServer world, double x, double y, double z) {
        super(TYPE, world, x, y, z);
    }

    public void a(int duration) {
        this.duration = duration;
    }

    public void c(int value) {
        this.c = value;
    }

    /**
     * Only stored; the server clamps it to 0–32 and syncs it to clients.
     */
    public void a(float radius) {
        this.radius = radius;
    }

    public void a(PotionContents contents) {
        this.l = contents;
    }
}
