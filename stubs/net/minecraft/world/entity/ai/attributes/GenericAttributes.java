// Stand-in for the server's attribute list: the one the plugin sends (q in 1.20.6, s in 1.21).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class GenericAttributes {
    public static final Holder<AttributeBase> q = new Holder<>(new AttributeBase("scale", 1.0));
    public static final Holder<AttributeBase> s = q;
}
