// Stand-in for the Bukkit API's CraftingInventory: the 3x3 matrix, the recipe it matches and the result.
package org.bukkit.inventory;

public class CraftingInventory extends Inventory {
    private final Recipe recipe;
    private ItemStack result;

    public CraftingInventory(ItemStack[] matrix, Recipe recipe) {
        // Always a 3x3 grid here; in Bukkit a player's own grid gives a matrix of 4.
        super(9);
        for (int i = 0; i < 9; i++)
            setItem(i, matrix[i]);
        this.recipe = recipe;
        this.result = recipe == null ? null : recipe.getResult();
    }

    public ItemStack[] getMatrix() {
        return getContents();
    }

    public Recipe getRecipe() {
        return recipe;
    }

    public ItemStack getResult() {
        return result;
    }

    public void setResult(ItemStack newResult) {
        result = newResult;
    }
}
