// Stand-in for the Bukkit API's PlayerInventory: a player's 36 slots; prints what the player is given.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class PlayerInventory extends Inventory {
    private final Player holder;

    public PlayerInventory(Player holder) {
        super(36);
        this.holder = holder;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        for (ItemStack item : items)
            holder.show("gets " + item);
        return super.addItem(items);
    }
}
