// Stand-in for CraftBukkit's item stack bridge of the v1_20_R4 version package.
package org.bukkit.craftbukkit.v1_20_R4.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {
    public static net.minecraft.world.item.ItemStack asNMSCopy(ItemStack stack) {
        return new net.minecraft.world.item.ItemStack();
    }
}
