/*
 * A block recipe with no fields of its own; block, tools, drops and conditions all pass to
 * BlockRecipe unchanged.
 */
package itemsadder.armorstand;

import java.util.List;

import org.bukkit.Material;

/**
 * The drops of a block right-clicked with one of the recipe's tools; the block stays.
 */
public class HarvestRecipe extends BlockRecipe {
    HarvestRecipe(String id, List<Drop> drops, List<RecipeCondition> conditions, Material block, List<Material> tools) {
        super(id, drops, conditions, block, tools);
    }
}
