// Stand-in for the Bukkit API's PlayerInventory: a player's 36 slots and held item; prints what the player is given.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerInventory extends Inventory {
    private final Player holder;
    private ItemStack mainHand = new ItemStack(Material.AIR, 0);

    public PlayerInventory(Player holder) {
        super(36);
        this.holder = holder;
    }

    public ItemStack getItemInMainHand() {
        return mainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        mainHand = item;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        for (ItemStack item : items)
            holder.show("got " + item);
        return super.addItem(items);
    }
}
