// Stand-in for the Bukkit API's SmithingTransformRecipe: template (may be null), base and addition give the result.
package org.bukkit.inventory;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public class SmithingTransformRecipe implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack result;
    private final RecipeChoice template;
    private final RecipeChoice base;
    private final RecipeChoice addition;

    public SmithingTransformRecipe(NamespacedKey key, ItemStack result, RecipeChoice template, RecipeChoice base, RecipeChoice addition) {
        this.key = key;
        this.result = result.clone();
        this.template = template;
        this.base = base;
        this.addition = addition;
    }

    /**
     * Like getBase and getAddition, this returns the stored choice itself, where Bukkit returns a
     * clone, or null for none.
     */
    public RecipeChoice getTemplate() {
        return template;
    }

    public RecipeChoice getBase() {
        return base;
    }

    public RecipeChoice getAddition() {
        return addition;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    @Override
    public ItemStack getResult() {
        return result.clone();
    }
}
