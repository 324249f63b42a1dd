// Stand-in for the Bukkit API's Inventory: a fixed number of item slots.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class Inventory {
    private final ItemStack[] contents;

    public Inventory(int size) {
        contents = new ItemStack[size];
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    /** Puts each item into the first empty slot; what finds none is returned by its argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            // Nothing merges into similar stacks or splits past the max stack size, unlike
            // Bukkit's addItem.
            int slot = Arrays.asList(contents).indexOf(null);
            if (slot < 0)
                left.put(i, items[i]);
            else
                contents[slot] = items[i];
        }
        return left;
    }
}
