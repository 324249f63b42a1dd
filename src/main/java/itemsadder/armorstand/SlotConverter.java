/*
 * Maps a Bukkit equipment slot to a lowercase slot name: the two hands get their own names, and
 * every other slot uses its enum name.
 */
package itemsadder.armorstand;

import java.util.Locale;

import org.bukkit.inventory.EquipmentSlot;

/**
 * Bukkit equipment slots to the server's slot names.
 */
public final class SlotConverter {
    private SlotConverter() {
    }

    public static String toSlotName(EquipmentSlot slot) {
        return switch (slot) {
            case HAND -> "mainhand";
            case OFF_HAND -> "offhand";
            // Locale.ROOT keeps the result the same under any default locale, e.g. HEAD gives
            // "head". A null slot throws in the switch.
            default -> slot.name().toLowerCase(Locale.ROOT);
        };
    }
}
