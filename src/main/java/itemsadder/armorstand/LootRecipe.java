/*
 * Holds one loot's drops and conditions. roll decides each drop on its own, and onDrop spawns the
 * rolled items at a location. The conditions are only stored and exposed here, and checking them
 * is left to callers.
 */
package itemsadder.armorstand;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * A drop definition of a content file: its items, each with an amount range and a chance in percent,
 * and its conditions.
 */
public class LootRecipe {
    public record Drop(ItemStack item, int minAmount, int maxAmount, double chance) {
    }

    final String id;
    final List<Drop> drops;
    final List<RecipeCondition> conditions;

    LootRecipe(String id, List<Drop> drops, List<RecipeCondition> conditions) {
        this.id = id;
        this.drops = drops;
        this.conditions = conditions;
    }

    public boolean hasConditions() {
        return !conditions.isEmpty();
    }

    public List<RecipeCondition> getConditions() {
        return conditions;
    }

    /** The items of one roll: each drop by its chance, with an amount in its range. */
    List<ItemStack> roll() {
        List<ItemStack> items = new ArrayList<>();
        for (Drop drop : drops)
            if (ThreadLocalRandom.current().nextDouble(100) < drop.chance) {
                // The item is cloned so the stored template's amount never changes.
                ItemStack item = drop.item.clone();
                // Both ends are included, so min 1 and max 3 gives 1, 2 or 3. A max below the min
                // makes nextInt throw.
                item.setAmount(RandomUtils.nextInt(drop.minAmount, drop.maxAmount));
                items.add(item);
            }
        return items;
    }

    public void onDrop(ItemStack tool, Location location) {
        // The tool is not used, and each call rolls anew.
        for (ItemStack item : roll())
            location.getWorld().dropItemNaturally(location, item);
    }

    public void onDropFinished(ItemStack tool, Location location) {
        Logger.debug("Drop recipe " + id + " ran at " + location);
    }
}
