// Stand-in for the server's living entity: attributes (map eW() in 1.20.6, eS() in 1.21) and head yaw ba.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.entity.ai.attributes.AttributeBase;
import net.minecraft.world.entity.ai.attributes.AttributeMapBase;
import net.minecraft.world.entity.ai.attributes.AttributeModifiable;

public abstract class EntityLiving extends Entity {
    private final AttributeMapBase attributes = new AttributeMapBase();
    public float ba;

    protected EntityLiving(EntityTypes<?> type, WorldServer world, double x, double y, double z) {
        super(type, world, x, y, z);
    }

    public AttributeModifiable f(Holder<AttributeBase> attribute) {
        return attributes.a(attribute);
    }

    public AttributeMapBase eW() {
        return attributes;
    }

    public AttributeMapBase eS() {
        return attributes;
    }
}
