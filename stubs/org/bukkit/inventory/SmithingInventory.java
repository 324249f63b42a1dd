// Stand-in for the Bukkit API's SmithingInventory: template, base and addition slots and the recipe they match.
package org.bukkit.inventory;

public class SmithingInventory extends Inventory {
    private final Recipe recipe;

    public SmithingInventory(ItemStack template, ItemStack base, ItemStack addition, Recipe recipe) {
        super(3);
        setItem(0, template);
        setItem(1, base);
        setItem(2, addition);
        this.recipe = recipe;
    }

    public ItemStack getInputEquipment() {
        return getItem(1);
    }

    public Recipe getRecipe() {
        return recipe;
    }
}
