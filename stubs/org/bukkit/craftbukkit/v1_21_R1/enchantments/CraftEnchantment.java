// Stand-in for CraftBukkit's enchantment conversion of the v1_21_R1 version package.
package org.bukkit.craftbukkit.v1_21_R1.enchantments;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

public class CraftEnchantment {
    public static Holder<Enchantment> bukkitToMinecraftHolder(org.bukkit.enchantments.Enchantment enchantment) {
        return new Holder<>(new Enchantment(enchantment.getKey().toString()));
    }
}
