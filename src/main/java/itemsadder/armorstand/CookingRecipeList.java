/*
 * A static list shared by every CookingManager; it starts empty.
 */
package itemsadder.armorstand;

import java.util.ArrayList;
import java.util.List;

/**
 * Every live cooking recipe registration.
 */
public class CookingRecipeList {
    public static final List<ReloadableRecipe> recipes = new ArrayList<>();
}
