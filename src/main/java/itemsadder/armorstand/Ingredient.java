/*
 * Wraps a recipe item and turns it into a Bukkit RecipeChoice, with the match and overlap checks
 * built on that choice.
 */
package itemsadder.armorstand;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.jetbrains.annotations.Nullable;

/**
 * An item a recipe takes: a custom item (one with meta) matches exactly, a vanilla one by material.
 */
public class Ingredient {
    final ItemStack item;

    public Ingredient(ItemStack item) {
        this.item = item;
    }

    RecipeChoice toChoice() {
        return item.hasItemMeta() ? new RecipeChoice.ExactChoice(item) : new RecipeChoice.MaterialChoice(item.getType());
    }

    boolean conflictsWith(Ingredient other) {
        // Tested both ways because matching is not symmetric: a plain paper matches a custom item
        // of material paper, but not the other way round.
        return toChoice().test(other.item) || other.toChoice().test(item);
    }

    static boolean matches(@Nullable ItemStack wanted, ItemStack item) {
        // A null wanted item matches nothing.
        return wanted != null && new Ingredient(wanted).toChoice().test(item);
    }
}
