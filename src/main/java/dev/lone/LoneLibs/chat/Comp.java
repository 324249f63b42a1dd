/*
 * Converts Adventure text components to legacy strings, turning colour and formatting into
 * section-sign codes.
 */
package dev.lone.LoneLibs.chat;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

/**
 * Text component conversions.
 */
public class Comp {
    /** The component as a legacy section-sign string. */
    public static String legacy(Component component) {
        return LegacyComponentSerializer.legacySection().serialize(component);
    }
}
