/*
 * One static, mutable list that every caller changes in place; it is never copied or guarded.
 */
package itemsadder.armorstand;

import java.util.ArrayList;
import java.util.List;

/**
 * Every live crafting-table recipe registration (shaped and shapeless).
 */
public class ShapedRecipeList {
    public static final List<ReloadableRecipe> recipes = new ArrayList<>();
}
