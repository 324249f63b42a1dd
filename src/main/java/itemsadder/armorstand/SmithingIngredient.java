/*
 * Wraps the object found for a smithing input as an Ingredient.
 */
package itemsadder.armorstand;

import org.bukkit.inventory.ItemStack;

/**
 * The smithing input found by CoreManager.findItemObject.
 */
public class SmithingIngredient extends Ingredient {
    public SmithingIngredient(Object item) {
        // The cast throws ClassCastException when the object is not an ItemStack.
        super((ItemStack) item);
    }
}
