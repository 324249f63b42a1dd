/*
 * Converts crafting recipes into shaped or shapeless server recipes and listens to crafting. In
 * the prepare step it clears the result for players the live recipe refuses; after a completed
 * craft it gives back return items and plays the recipe sound.
 */
package itemsadder.armorstand;

import java.util.List;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;

/**
 * Crafting-table recipes: refuses the result to a player without the permission or outside the recipe's world, and
 * hands back the return items with their sound after crafting.
 */
public class CraftingManager extends RecipeManager {
    public CraftingManager() {
        // Shaped and shapeless recipes share ShapedRecipeList.
        super(ShapedRecipeList.recipes, CraftingWorldMap.worldEntries);
    }

    @Override
    Recipe toServerRecipe(NamespacedKey key, CustomRecipe custom) {
        CraftingRecipe recipe = (CraftingRecipe) custom;
        // No pattern means shapeless: every ingredient is added once and its symbol is ignored.
        if (recipe.pattern == null) {
            ShapelessRecipe shapeless = new ShapelessRecipe(key, recipe.result);
            recipe.ingredients.forEach(i -> shapeless.addIngredient(i.getItem().toChoice()));
            return shapeless;
        }
        ShapedRecipe shaped = new ShapedRecipe(key, recipe.result).shape(recipe.pattern);
        String symbols = String.join("", recipe.pattern);
        // Only symbols present in the pattern are set; for example, pattern AB/BA skips an
        // ingredient C. Bukkit's ShapedRecipe rejects symbols that are not in its shape.
        for (RecipeIngredient i : recipe.ingredients)
            if (symbols.indexOf(i.symbol) >= 0)
                shaped.setIngredient(i.symbol, i.getItem().toChoice());
        return shaped;
    }

    @EventHandler
    private void onPrepare(PrepareItemCraftEvent e) {
        // Recipes unknown to this manager are left alone.
        LiveRecipe live = find(e.getRecipe());
        if (live != null && !live.allows((Player) e.getView().getPlayer()))
            e.getInventory().setResult(null);
    }

    @EventHandler(ignoreCancelled = true)
    private void onCraft(CraftItemEvent e) {
        LiveRecipe live = find(e.getRecipe());
        if (live == null)
            return;
        CraftingRecipe recipe = (CraftingRecipe) live.recipe;
        Player player = (Player) e.getWhoClicked();
        // The matrix is read before the craft consumes it, so it still holds the used items.
        List<ItemStack> back = recipe.returnItems(e.getInventory().getMatrix());
        if (!back.isEmpty())
            player.getInventory().addItem(back.toArray(new ItemStack[0]));
        recipe.sound.play(player);
    }
}
