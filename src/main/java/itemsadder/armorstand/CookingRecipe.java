/*
 * Stores one cooking recipe's result, input, experience and cook time under the type name cooking;
 * the machine is set afterwards.
 */
package itemsadder.armorstand;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * A recipe of one cooking machine (furnace, blast furnace, smoker or campfire).
 */
public class CookingRecipe extends CustomRecipe {
    final ItemStack result;
    final CookingIngredient input;
    final float exp;
    final int cookTime;
    /**
     * Not final: setMachine must run before CookingManager.add, which reads the machine's name.
     */
    Material machine;

    public CookingRecipe(ConfigFile file, String id, String permission, ItemStack result, CookingIngredient input, float exp, int cookTime) {
        super(file, "cooking", id, permission);
        this.result = result;
        this.input = input;
        this.exp = exp;
        this.cookTime = cookTime;
    }

    public void setMachine(Material machine) {
        this.machine = machine;
    }
}
