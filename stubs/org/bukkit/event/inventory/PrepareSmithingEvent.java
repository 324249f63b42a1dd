// Stand-in for the Bukkit API's PrepareSmithingEvent.
package org.bukkit.event.inventory;

import org.bukkit.inventory.SmithingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class PrepareSmithingEvent extends PrepareInventoryResultEvent {
    public PrepareSmithingEvent(InventoryView view, ItemStack result) {
        super(view, result);
    }

    @Override
    public SmithingInventory getInventory() {
        return (SmithingInventory) super.getInventory();
    }
}
