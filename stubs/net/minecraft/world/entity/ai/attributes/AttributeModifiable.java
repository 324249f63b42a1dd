// Stand-in for the server's attribute instance of an entity: its base value.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class AttributeModifiable {
    private final Holder<AttributeBase> attribute;
    private double base;

    public AttributeModifiable(Holder<AttributeBase> attribute) {
        this.attribute = attribute;
        this.base = attribute.a().defaultValue;
    }

    public void a(double base) {
        this.base = base;
    }

    @Override
    public String toString() {
        return attribute.a().name + "=" + base;
    }
}
