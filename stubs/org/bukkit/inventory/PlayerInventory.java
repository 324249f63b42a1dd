// Stand-in for the Bukkit API's PlayerInventory: the held item and the items a player was given.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerInventory {
    private final Player holder;
    private final List<ItemStack> contents = new ArrayList<>();
    private ItemStack mainHand = new ItemStack(Material.AIR, 0);

    public PlayerInventory(Player holder) {
        this.holder = holder;
    }

    public ItemStack getItemInMainHand() {
        return mainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        mainHand = item;
    }

    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        for (ItemStack item : items) {
            contents.add(item.clone());
            System.out.println("[" + holder.getName() + "] got " + item);
        }
        return new HashMap<>();
    }

    public ItemStack[] getContents() {
        return contents.toArray(new ItemStack[0]);
    }
}
