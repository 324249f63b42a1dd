/*
 * Pairs a looked-up ingredient with the name used to find it. Both may be null, and the private
 * constructor leaves of as the only way to build one.
 */
package itemsadder.armorstand;

import org.jetbrains.annotations.Nullable;

/**
 * An ingredient looked up by name: the ingredient (null when not found) and the name, for the log.
 */
public class IngredientResult {
    @Nullable final Ingredient ingredient;
    @Nullable final String name;

    private IngredientResult(@Nullable Ingredient ingredient, @Nullable String name) {
        this.ingredient = ingredient;
        this.name = name;
    }

    static IngredientResult of(@Nullable Ingredient ingredient, @Nullable String name) {
        return new IngredientResult(ingredient, name);
    }
}
