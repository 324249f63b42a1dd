// Stand-in for the Bukkit API's RecipeChoice: the items a recipe slot accepts, by material or exactly.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.Material;

public interface RecipeChoice {
    boolean test(ItemStack item);

    /**
     * Both choices accept an empty list; Bukkit requires at least one.
     */
    record MaterialChoice(List<Material> choices) implements RecipeChoice {
        public MaterialChoice(Material... choices) {
            this(List.of(choices));
        }

        @Override
        public boolean test(ItemStack item) {
            return choices.contains(item.getType());
        }
    }

    record ExactChoice(List<ItemStack> choices) implements RecipeChoice {
        public ExactChoice(ItemStack... choices) {
            this(List.of(choices));
        }

        @Override
        public boolean test(ItemStack item) {
            return choices.stream().anyMatch(c -> c.isSimilar(item));
        }
    }
}
