/*
 * Anvil repair recipe holding the item and ingredient templates, with a helper that returns a
 * repaired copy, leaving the input stack unchanged.
 */
package itemsadder.armorstand;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Repairs the item in an anvil with the ingredient: a quarter of its durability for each ingredient item.
 */
public class AnvilRepairRecipe extends CustomRecipe {
    final ItemStack item;
    final ItemStack ingredient;

    public AnvilRepairRecipe(ConfigFile file, String id, String permission, ItemStack item, ItemStack ingredient) {
        super(file, "anvil_repair", id, permission);
        this.item = item;
        this.ingredient = ingredient;
    }

    static ItemStack repair(ItemStack damaged, int ingredients) {
        ItemStack out = damaged.clone();
        ItemMeta meta = out.getItemMeta();
        // Integer math: with max durability 250 and 3 ingredients, 3*250/4 = 187, so damage 200
        // becomes 13. The cast throws for meta that is not Damageable.
        int damage = ((Damageable) meta).getDamage() - ingredients * out.getType().getMaxDurability() / 4;
        ((Damageable) meta).setDamage(Math.max(0, damage));
        out.setItemMeta(meta);
        return out;
    }
}
