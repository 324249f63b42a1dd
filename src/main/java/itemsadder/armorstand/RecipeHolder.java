/*
 * Stores a loaded recipe with its namespace and id until register hands all holders to a manager.
 * reset clears the static crafting, cooking and smithing lists between loads.
 */
package itemsadder.armorstand;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * A recipe the loader read, waiting to be handed to its manager under namespace:id.
 */
public class RecipeHolder {
    final CustomRecipe recipe;
    final String namespace;
    final String id;

    public RecipeHolder(CustomRecipe recipe, String namespace, String id) {
        this.recipe = recipe;
        this.namespace = namespace;
        this.id = id;
    }

    /** Drops the crafting, cooking and smithing recipes an earlier register made (not the world-bound ones). */
    public static void reset() {
        for (List<ReloadableRecipe> list : List.of(ShapedRecipeList.recipes, CookingRecipeList.recipes, SmithingRecipeList.recipes))
            list.removeIf(recipe -> {
                // World-bound entries are skipped, so they stay both listed and registered.
                if (recipe.getWorld() != null)
                    return false;
                // Each recipe is unregistered before it is removed, so it leaves the server and
                // its manager's live map along with the list.
                recipe.unregister();
                return true;
            });
    }

    public static void register(@Nullable RecipeManager manager, List<RecipeHolder> holders) {
        // A null manager registers nothing; otherwise holders are added in list order.
        if (manager != null)
            holders.forEach(h -> manager.add(h.recipe, h.namespace, h.id));
    }
}
