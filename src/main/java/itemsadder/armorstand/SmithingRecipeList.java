/*
 * One static, mutable list shared by the smithing manager and by the world entries that add bound
 * recipes to it.
 */
package itemsadder.armorstand;

import java.util.ArrayList;
import java.util.List;

/**
 * Every live smithing recipe registration.
 */
public class SmithingRecipeList {
    public static final List<ReloadableRecipe> recipes = new ArrayList<>();
}
