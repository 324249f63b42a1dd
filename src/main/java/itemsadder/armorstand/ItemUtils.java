/*
 * Stateless item helpers: a melee table built once at class load from the MELEE string, durability
 * and melee checks, lore writing through NItem, and restoring the table's attack values on custom
 * items. isMeleeItem and addDefaultAttributes read the same table, so addDefaultAttributes suits
 * only items that isMeleeItem accepts.
 */
package itemsadder.armorstand;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.common.collect.Multimap;

import dev.lone.LoneLibs.chat.Comp;
import lonelibs.dev.lone.fastnbt.nms.nbt.NItem;
import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Item helpers.
 */
public class ItemUtils {
    // Vanilla attack damage and attack speed modifiers of the melee weapons.
    private static final String MELEE = "WOODEN_SWORD 3 -2.4 STONE_SWORD 4 -2.4 IRON_SWORD 5 -2.4 GOLDEN_SWORD 3 -2.4 "
            + "DIAMOND_SWORD 6 -2.4 NETHERITE_SWORD 7 -2.4 WOODEN_AXE 6 -3.2 STONE_AXE 8 -3.2 IRON_AXE 8 -3.1 "
            + "GOLDEN_AXE 6 -3 DIAMOND_AXE 8 -3 NETHERITE_AXE 9 -3 TRIDENT 8 -2.9";
    /**
     * Maps each material to {attack damage, attack speed}, which addDefaultAttributes reads at
     * index 0 and index 1.
     */
    private static final Map<Material, double[]> meleeDefaults = new HashMap<>();

    static {
        // Tokens come in threes, name then damage then speed: "IRON_AXE 8 -3.1" stores IRON_AXE as
        // {8, -3.1}. Every name must be a Material constant, because valueOf throws and the class
        // would fail to load.
        String[] t = MELEE.split(" ");
        for (int i = 0; i < t.length; i += 3)
            meleeDefaults.put(Material.valueOf(t[i]), new double[] { Double.parseDouble(t[i + 1]), Double.parseDouble(t[i + 2]) });
    }

    public static boolean hasVanillaDurability(Material material) {
        // A max durability of 0 means the material takes no vanilla damage, so this gives false.
        return material.getMaxDurability() > 0;
    }

    public static void setLore(NItem nbt, List<Component> lore) {
        ItemStack item = nbt.getItem();
        ItemMeta meta = item.getItemMeta();
        // Each Component becomes a legacy string through Comp::legacy, because setLore takes
        // strings. The meta is set back afterwards because getItemMeta hands out a copy.
        meta.setLore(lore.stream().map(Comp::legacy).toList());
        item.setItemMeta(meta);
    }

    public static boolean isMeleeItem(CustomItem item) {
        return meleeDefaults.containsKey(item.getType());
    }

    /** Gives back the vanilla attack modifiers an item loses once it has modifiers of its own. */
    public static void addDefaultAttributes(CustomItem item) {
        // defaults is null for a material that is not in the table, so this must only run when
        // isMeleeItem is true.
        double[] defaults = meleeDefaults.get(item.getType());
        Multimap<Attribute, AttributeModifier> own = item.getItemMeta().getAttributeModifiers();
        // Each attribute is added only when the item has no modifier of its own for it, so a
        // configured damage or speed always wins.
        if (!own.containsKey(Attribute.GENERIC_ATTACK_DAMAGE))
            item.addAttributeModifier("attack_damage", "mainhand", defaults[0], "add");
        if (!own.containsKey(Attribute.GENERIC_ATTACK_SPEED))
            item.addAttributeModifier("attack_speed", "mainhand", defaults[1], "add");
    }
}
