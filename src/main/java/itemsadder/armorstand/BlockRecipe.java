/*
 * Matches a broken block's material and the tool that broke it against one loot recipe.
 */
package itemsadder.armorstand;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * The drops of a block broken with one of the recipe's tools (any tool when it lists none).
 */
public class BlockRecipe extends LootRecipe {
    private final Material block;
    private final List<Material> tools;

    BlockRecipe(String id, List<Drop> drops, List<RecipeCondition> conditions, Material block, List<Material> tools) {
        super(id, drops, conditions);
        this.block = block;
        this.tools = tools;
    }

    public boolean matchesTool(ItemStack tool, Material material) {
        // An empty tool list accepts any item. Example: with tools [IRON_PICKAXE] and material
        // equal to block, only an iron pickaxe in hand matches.
        return material == block && (tools.isEmpty() || tools.contains(tool.getType()));
    }
}
