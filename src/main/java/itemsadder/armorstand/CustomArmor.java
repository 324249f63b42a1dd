/*
 * A leather armor item whose slot is derived from its material and whose look comes from a leather
 * colour or a linked custom armor. Colour reads and writes go through LeatherArmorMeta and are
 * stored back on the item.
 */
package itemsadder.armorstand;

import java.util.Arrays;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * A leather armor piece for one slot, told apart by its colour or by a custom armor.
 */
public class CustomArmor extends CustomItem {
    public final ItemSlot slot;
    public final boolean canWear;
    private CustomArmorDefinition customArmor;

    public CustomArmor(boolean template, ConfigFile configFile, String namespace, String id, Material material, int maxDurability, int durability, boolean disappearWhenBroken, boolean unbreakable, Color leatherColor, boolean canWear) {
        super(template, configFile, namespace, id, material, maxDurability, durability, disappearWhenBroken, unbreakable);
        // Takes the first slot whose leather piece equals the material; for example, LEATHER_BOOTS
        // gives FEET. Any other material leaves slot null.
        this.slot = Arrays.stream(ItemSlot.values()).filter(s -> materialForSlot(s) == material).findFirst().orElse(null);
        this.canWear = canWear;
        // Without a colour, the item keeps its meta's current colour.
        if (leatherColor != null)
            setColor(leatherColor);
    }

    /** The leather piece of an armor slot, or null for another slot. */
    public static Material materialForSlot(ItemSlot slot) {
        // Null is handled before the switch, which would throw on a null enum.
        return slot == null ? null : switch (slot) {
            case HEAD -> Material.LEATHER_HELMET;
            case CHEST -> Material.LEATHER_CHESTPLATE;
            case LEGS -> Material.LEATHER_LEGGINGS;
            case FEET -> Material.LEATHER_BOOTS;
            default -> null;
        };
    }

    public CustomArmorDefinition getCustomArmor() {
        return customArmor;
    }

    public void setCustomArmor(CustomArmorDefinition customArmor) {
        this.customArmor = customArmor;
    }

    public Color getColor() {
        // Requires leather armor meta, or the cast fails.
        return ((LeatherArmorMeta) getItemMeta()).getColor();
    }

    public void setColor(Color color) {
        LeatherArmorMeta meta = (LeatherArmorMeta) getItemMeta();
        meta.setColor(color);
        setItemMeta(meta);
    }
}
