/*
 * Replaces a fishing catch: the caught item entity is removed and a fresh roll of the recipe's
 * drops goes straight into the player's inventory.
 */
package itemsadder.armorstand;

import java.util.List;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * What a fishing player gets instead of the catch.
 */
public class FishRecipe extends LootRecipe {
    FishRecipe(String id, List<Drop> drops, List<RecipeCondition> conditions) {
        super(id, drops, conditions);
    }

    public void onCatch(Item caught, Player player) {
        caught.remove();
        for (ItemStack item : roll())
            player.getInventory().addItem(item);
    }
}
