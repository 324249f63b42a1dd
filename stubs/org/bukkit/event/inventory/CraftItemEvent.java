// Stand-in for the Bukkit API's CraftItemEvent: fired when a player takes the result of a recipe.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;

public class CraftItemEvent extends InventoryEvent implements Cancellable {
    private boolean cancelled;

    public CraftItemEvent(InventoryView view) {
        super(view);
    }

    @Override
    public CraftingInventory getInventory() {
        return (CraftingInventory) super.getInventory();
    }

    public Recipe getRecipe() {
        return getInventory().getRecipe();
    }

    /**
     * Gives a Player here; Bukkit's getWhoClicked gives a HumanEntity.
     */
    public Player getWhoClicked() {
        return transaction.getPlayer();
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
