/*
 * Turns a potion stack into an ExactChoice, which the server matches on the whole stack, meta
 * included, not only the material.
 */
package itemsadder.armorstand;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;

/**
 * A potion matched exactly, by its potion tag.
 */
public class PotionIngredient extends Ingredient {
    public PotionIngredient(ItemStack potion) {
        super(potion);
    }

    @Override
    RecipeChoice toChoice() {
        return new RecipeChoice.ExactChoice(item);
    }
}
