/*
 * Turns custom smithing recipes into server smithing-transform recipes. When the table prepares a
 * result for one of them, it replaces that result with the recipe's own crafted item, or with
 * nothing if the player lacks the permission.
 */
package itemsadder.armorstand;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.PrepareSmithingEvent;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.SmithingTransformRecipe;

/**
 * Smithing recipes: the result takes over the base's attributes the recipe moves; refused without the permission.
 */
public class SmithingManager extends RecipeManager {
    public SmithingManager() {
        // Hands over the shared smithing list and world map, so the base class works on the same
        // state that SmithingWorldMap and WorldRecipeEntry change.
        super(SmithingRecipeList.recipes, SmithingWorldMap.worldEntries);
    }

    @Override
    Recipe toServerRecipe(NamespacedKey key, CustomRecipe custom) {
        SmithingRecipe r = (SmithingRecipe) custom;
        // The template choice is null; base and addition become the two input choices.
        return new SmithingTransformRecipe(key, r.result, null, r.base.toChoice(), r.addition.toChoice());
    }

    @EventHandler
    private void onPrepare(PrepareSmithingEvent e) {
        LiveRecipe live = find(e.getInventory().getRecipe());
        // With no matching live recipe, the event keeps whatever result the server prepared.
        if (live == null)
            return;
        boolean allowed = live.allows((Player) e.getView().getPlayer());
        // A null result empties the output slot. Otherwise craft receives the input equipment and
        // treats it as the base item.
        e.setResult(allowed ? ((SmithingRecipe) live.recipe).craft(e.getInventory().getInputEquipment()) : null);
    }
}
