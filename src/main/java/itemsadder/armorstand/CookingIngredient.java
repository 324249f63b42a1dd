/*
 * Wraps a cooking input; the argument must be an ItemStack, or the cast fails.
 */
package itemsadder.armorstand;

import org.bukkit.inventory.ItemStack;

/**
 * The cooking input found by CoreManager.findItemObject.
 */
public class CookingIngredient extends Ingredient {
    public CookingIngredient(Object item) {
        super((ItemStack) item);
    }
}
