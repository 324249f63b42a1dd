/*
 * Holds a crafting-table recipe and works out what it hands back. Each occupied grid slot is
 * checked against the replacement map and both durability maps, and every match adds an item to
 * the returned list.
 */
package itemsadder.armorstand;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.Nullable;

/**
 * A crafting-table recipe: shaped when it has a pattern, shapeless otherwise; with the items handed back after crafting.
 */
public class CraftingRecipe extends CustomRecipe {
    /**
     * Maps a grid item to its replacement; the value is cloned for each match.
     */
    final Map<ItemStack, ItemStack> replaceItems;
    /**
     * Amounts added to a matching tool's damage; the amounts in incrementDurability are subtracted
     * instead.
     */
    final Map<ItemStack, Integer> decrementDurability;
    final Map<ItemStack, Integer> incrementDurability;
    final SoundSettings sound;
    final ItemStack result;
    @Nullable final String[] pattern;
    final List<RecipeIngredient> ingredients;

    public CraftingRecipe(ConfigFile file, String id, @Nullable String permission, Map<ItemStack, ItemStack> replaceItems,
            Map<ItemStack, Integer> decrementDurability, Map<ItemStack, Integer> incrementDurability, SoundSettings sound,
            ItemStack result, List<RecipeIngredient> ingredients) {
        // Shapeless form: the pattern is null.
        this(file, id, permission, replaceItems, decrementDurability, incrementDurability, sound, result, null, ingredients);
    }

    public CraftingRecipe(ConfigFile file, String id, @Nullable String permission, Map<ItemStack, ItemStack> replaceItems,
            Map<ItemStack, Integer> decrementDurability, Map<ItemStack, Integer> incrementDurability, SoundSettings sound,
            ItemStack result, @Nullable String[] pattern, List<RecipeIngredient> ingredients) {
        // Registered under the type name crafting_table.
        super(file, "crafting_table", id, permission);
        this.replaceItems = replaceItems;
        this.decrementDurability = decrementDurability;
        this.incrementDurability = incrementDurability;
        this.sound = sound;
        this.result = result;
        this.pattern = pattern;
        this.ingredients = ingredients;
    }

    /** The items handed back for the grid's consumed items: replacements, and tools with their durability changed. */
    List<ItemStack> returnItems(ItemStack[] matrix) {
        List<ItemStack> back = new ArrayList<>();
        // One slot can match several entries and then yields several items. A stack counts once,
        // whatever its amount.
        for (ItemStack item : matrix) {
            if (item == null)
                continue;
            replaceItems.forEach((from, to) -> {
                if (Ingredient.matches(from, item))
                    back.add(to.clone());
            });
            decrementDurability.forEach((from, amount) -> damaged(back, from, item, amount));
            // Negating the amount turns a repair into negative damage.
            incrementDurability.forEach((from, amount) -> damaged(back, from, item, -amount));
        }
        return back;
    }

    /** Hands back the item with its damage changed, unless that breaks it. */
    private static void damaged(List<ItemStack> back, ItemStack from, ItemStack item, int damage) {
        if (!Ingredient.matches(from, item))
            return;
        ItemStack tool = item.clone();
        // A single tool is handed back even from a larger stack.
        tool.setAmount(1);
        ItemMeta meta = tool.getItemMeta();
        // Damage never drops below 0: damage 5 repaired by 10 gives 0.
        int newDamage = Math.max(0, ((Damageable) meta).getDamage() + damage);
        // Example: with max durability 250, damage 249 and decrement 1, the new damage is 250, so
        // nothing comes back. Materials with max durability 0 never come back this way.
        if (newDamage >= tool.getType().getMaxDurability())
            return;
        ((Damageable) meta).setDamage(newDamage);
        tool.setItemMeta(meta);
        back.add(tool);
    }
}
