// Stand-in for the Bukkit API's PrepareAnvilEvent.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * getInventory is not narrowed to AnvilInventory here, unlike Bukkit.
 */
public class PrepareAnvilEvent extends PrepareInventoryResultEvent {
    public PrepareAnvilEvent(InventoryView view, ItemStack result) {
        super(view, result);
    }
}
