/*
 * Turns cooking recipes into the server's machine-specific recipe types, using the shared cooking
 * lists.
 */
package itemsadder.armorstand;

import java.util.Locale;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.BlastingRecipe;
import org.bukkit.inventory.CampfireRecipe;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.SmokingRecipe;

/**
 * Cooking recipes, one server recipe per machine (keyed id_machine).
 */
public class CookingManager extends RecipeManager {
    public CookingManager() {
        // Both collections are static, so every CookingManager shares them.
        super(CookingRecipeList.recipes, CookingWorldMap.worldEntries);
    }

    @Override
    public void add(CustomRecipe recipe, String namespace, String id) {
        // The machine must be set first. Example: id iron with BLAST_FURNACE registers as
        // iron_blast_furnace, so one id can exist once per machine.
        super.add(recipe, namespace, id + "_" + ((CookingRecipe) recipe).machine.name().toLowerCase(Locale.ROOT));
    }

    @Override
    Recipe toServerRecipe(NamespacedKey key, CustomRecipe custom) {
        CookingRecipe r = (CookingRecipe) custom;
        RecipeChoice input = r.input.toChoice();
        // Negative experience is clamped to 0.
        float exp = Math.max(0, r.exp);
        return switch (r.machine) {
            case BLAST_FURNACE -> new BlastingRecipe(key, r.result, input, exp, r.cookTime);
            case SMOKER -> new SmokingRecipe(key, r.result, input, exp, r.cookTime);
            case CAMPFIRE -> new CampfireRecipe(key, r.result, input, exp, r.cookTime);
            // FURNACE, and any other machine value, falls back to a plain furnace recipe.
            default -> new FurnaceRecipe(key, r.result, input, exp, r.cookTime);
        };
    }
}
