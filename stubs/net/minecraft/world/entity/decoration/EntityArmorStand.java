// Stand-in for the server's armor stand: poses as entity data (head bH/bI, right arm bK/bL in 1.20.6/1.21),
// the head pose field cg/ch and its switches (o, u in 1.20.6 are p, v in 1.21).
package net.minecraft.world.entity.decoration;

import net.minecraft.core.Vector3f;
import net.minecraft.network.syncher.DataWatcherObject;
import net.minecraft.network.syncher.DataWatcherSerializer;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.entity.EntityTypes;

public class EntityArmorStand extends EntityLiving {
    private static final EntityTypes<EntityArmorStand> TYPE = new EntityTypes<>("armor_stand", 0.5f, 1.975f);
    public static final DataWatcherObject<Vector3f> bH = new DataWatcherObject<>(16, DataWatcherSerializer.ROTATIONS);
    public static final DataWatcherObject<Vector3f> bI = bH;
    public static final DataWatcherObject<Vector3f> bK = new DataWatcherObject<>(19, DataWatcherSerializer.ROTATIONS);
    public static final DataWatcherObject<Vector3f> bL = bK;
    public Vector3f cg = new Vector3f(0, 0, 0);
    public Vector3f ch = cg;
    private boolean f;
    private boolean b;
    private boolean o;
    private boolean u;

    public EntityArmorStand(WorldServer world, double x, double y, double z) {
        super(TYPE, world, x, y, z);
        data.define(bH, cg);
        data.define(bK, new Vector3f(-15, 0, 10));
    }

    /** Head pose. */
    public void a(Vector3f pose) {
        cg = ch = pose;
        data.b(bH).a(pose);
    }

    /** Right arm pose. */
    public void d(Vector3f pose) {
        data.b(bK).a(pose);
    }

    /**
     * These switches only set plain fields, and so do the ones below; the server's setters write
     * such switches to synced entity data, which is what reaches clients in metadata packets.
     */
    public void f(boolean value) {
        f = value;
    }

    public void b(boolean value) {
        b = value;
    }

    public void o(boolean value) {
        o = value;
    }

    public void p(boolean value) {
        o = value;
    }

    public void u(boolean value) {
        u = value;
    }

    public void v(boolean value) {
        u = value;
    }
}
