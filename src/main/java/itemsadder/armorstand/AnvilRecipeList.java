/*
 * Shared list of anvil recipe registrations, read by AnvilManager through RecipeManager.
 */
package itemsadder.armorstand;

import java.util.ArrayList;
import java.util.List;

/**
 * Every live anvil recipe registration.
 */
public class AnvilRecipeList {
    public static final List<ReloadableRecipe> recipes = new ArrayList<>();
}
