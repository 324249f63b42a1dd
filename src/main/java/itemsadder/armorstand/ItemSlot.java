/*
 * Pairs each content-file slot name with its Bukkit equipment slot and a short display label.
 */
package itemsadder.armorstand;

import org.bukkit.inventory.EquipmentSlot;

/**
 * Where an item is worn or held, as named in the content files (lowercase there).
 */
public enum ItemSlot {
    MAINHAND(EquipmentSlot.HAND, "in Main Hand"), OFFHAND(EquipmentSlot.OFF_HAND, "in Off Hand"),
    HEAD(EquipmentSlot.HEAD, "on Head"), CHEST(EquipmentSlot.CHEST, "on Body"), LEGS(EquipmentSlot.LEGS, "on Legs"),
    FEET(EquipmentSlot.FEET, "on Feet");

    public final EquipmentSlot equipment;
    /**
     * Package-private, so it can only be read from this package.
     */
    final String label;

    ItemSlot(EquipmentSlot equipment, String label) {
        this.equipment = equipment;
        this.label = label;
    }

    /** The slot of that name, or null. */
    public static ItemSlot fromString(String name) {
        // Lookup goes through EnumUtils with a null default, so callers must handle null for a
        // name that matches no slot.
        return EnumUtils.getEnum(name, ItemSlot.class, null);
    }
}
