/*
 * Sets the anvil result for configured repairs. On each prepare event it checks the live recipes
 * in order for one whose item and ingredient match the two input slots and whose permission allows
 * the player. The first match sets the result to the item repaired by the ingredient stack's
 * amount. Empty slots, or no match, leave the result as the server set it.
 */
package itemsadder.armorstand;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Anvil repairs: the server has no recipe for them, so the anvil's result is set here.
 */
public class AnvilManager extends RecipeManager {
    public AnvilManager() {
        super(AnvilRecipeList.recipes, AnvilWorldMap.worldEntries);
    }

    @EventHandler
    private void onPrepare(PrepareAnvilEvent e) {
        ItemStack item = e.getInventory().getItem(0);
        ItemStack ingredient = e.getInventory().getItem(1);
        if (item == null || ingredient == null)
            return;
        // the item is damaged: it matches as it is when whole (four ingredients restore it all)
        ItemStack whole = AnvilRepairRecipe.repair(item, 4);
        for (LiveRecipe live : live.values()) {
            AnvilRepairRecipe recipe = (AnvilRepairRecipe) live.recipe;
            if (Ingredient.matches(recipe.item, whole) && Ingredient.matches(recipe.ingredient, ingredient)
                    && live.allows((Player) e.getView().getPlayer())) {
                // For example, amount 2 on max durability 250 removes 2*250/4 = 125 damage, so
                // damage 100 ends at 0.
                e.setResult(AnvilRepairRecipe.repair(item, ingredient.getAmount()));
                return;
            }
        }
    }
}
