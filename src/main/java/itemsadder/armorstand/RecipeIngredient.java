/*
 * Pairs a pattern character with its Ingredient, and conflict checks go straight to that
 * ingredient.
 */
package itemsadder.armorstand;

/**
 * An ingredient under its pattern symbol.
 */
public class RecipeIngredient {
    final char symbol;
    final Ingredient ingredient;

    public RecipeIngredient(char symbol, Ingredient ingredient) {
        this.symbol = symbol;
        this.ingredient = ingredient;
    }

    public Ingredient getItem() {
        return ingredient;
    }

    public boolean conflictsWith(Ingredient other) {
        return ingredient.conflictsWith(other);
    }
}
