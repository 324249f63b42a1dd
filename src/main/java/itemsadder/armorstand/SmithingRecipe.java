/*
 * Holds one smithing recipe's result, its two inputs and five move flags, and builds the output
 * item from a base item. craft starts from a copy of the result and copies the flagged parts of
 * the base's meta onto it: name and lore, enchantments, damage and custom model data. Last, it can
 * switch the material to the base's type.
 */
package itemsadder.armorstand;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A smithing-table recipe: base and addition give the result, which takes over what move_attributes names from the base.
 */
public class SmithingRecipe extends CustomRecipe {
    final ItemStack result;
    final SmithingIngredient base;
    final SmithingIngredient addition;
    final boolean moveEnchants;
    final boolean moveDurability;
    final boolean moveCustomModelData;
    final boolean moveMaterial;
    /**
     * In craft this flag moves only the display name and lore.
     */
    final boolean moveOtherNbt;

    public SmithingRecipe(ConfigFile file, String id, String permission, ItemStack result, SmithingIngredient base,
            SmithingIngredient addition, boolean moveEnchants, boolean moveDurability, boolean moveCustomModelData,
            boolean moveMaterial, boolean moveOtherNbt) {
        super(file, "smithing", id, permission);
        this.result = result;
        this.base = base;
        this.addition = addition;
        this.moveEnchants = moveEnchants;
        this.moveDurability = moveDurability;
        this.moveCustomModelData = moveCustomModelData;
        this.moveMaterial = moveMaterial;
        this.moveOtherNbt = moveOtherNbt;
    }

    ItemStack craft(ItemStack baseItem) {
        // Cloning leaves the shared result stack unchanged from one craft to the next.
        ItemStack out = result.clone();
        ItemMeta from = baseItem.getItemMeta();
        // Every flag edits this single meta, which reaches the stack only when it is written back
        // at the end.
        ItemMeta meta = out.getItemMeta();
        if (moveOtherNbt) {
            if (from.hasDisplayName())
                meta.setDisplayName(from.getDisplayName());
            if (from.hasLore())
                meta.setLore(from.getLore());
        }
        if (moveEnchants)
            from.getEnchants().forEach((enchant, level) -> meta.addEnchant(enchant, level, true));
        if (moveDurability)
            ((Damageable) meta).setDamage(((Damageable) from).getDamage());
        if (moveCustomModelData && from.hasCustomModelData())
            meta.setCustomModelData(from.getCustomModelData());
        // The type changes after all the meta edits, and the edited meta is applied afterwards.
        if (moveMaterial)
            out.setType(baseItem.getType());
        // Without this write-back, none of the meta changes reach the returned stack.
        out.setItemMeta(meta);
        return out;
    }
}
