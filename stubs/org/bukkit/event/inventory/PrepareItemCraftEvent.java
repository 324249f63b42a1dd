// Stand-in for the Bukkit API's PrepareItemCraftEvent: fired when the grid matches a recipe, before the result shows.
package org.bukkit.event.inventory;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;

public class PrepareItemCraftEvent extends InventoryEvent {
    /**
     * No repair flag here, unlike Bukkit, whose event also answers isRepair.
     */
    public PrepareItemCraftEvent(InventoryView view) {
        super(view);
    }

    @Override
    public CraftingInventory getInventory() {
        return (CraftingInventory) super.getInventory();
    }

    public Recipe getRecipe() {
        return getInventory().getRecipe();
    }
}
