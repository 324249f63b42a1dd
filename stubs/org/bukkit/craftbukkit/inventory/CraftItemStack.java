// Stand-in for CraftBukkit's item conversion, shared by the version packages: a Bukkit item to a server item
// with its custom model data and, for a player head, the owner's profile.
package org.bukkit.craftbukkit.inventory;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.CustomModelData;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class CraftItemStack {
    static final DataComponentType<String> PROFILE = new DataComponentType<>("profile");

    /**
     * Only the type, amount, custom model data and a head's owner are copied, whereas
     * CraftBukkit's asNMSCopy carries over every component.
     */
    public static net.minecraft.world.item.ItemStack asNMSCopy(ItemStack item) {
        net.minecraft.world.item.ItemStack copy = new net.minecraft.world.item.ItemStack(
                new Item(item.getType().getKey().toString()), item.getAmount());
        ItemMeta meta = item.getItemMeta();
        if (meta.hasCustomModelData())
            copy.b(DataComponents.o, new CustomModelData(meta.getCustomModelData()));
        if (meta instanceof SkullMeta skull && skull.getOwner() != null)
            copy.b(PROFILE, skull.getOwner());
        return copy;
    }
}
