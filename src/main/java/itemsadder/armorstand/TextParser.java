/*
 * Turns config text into Adventure components with one shared legacy serializer set to '&' with
 * hex colours; lore goes through exactly the same path as names.
 */
package itemsadder.armorstand;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

/**
 * Reads the text of the content files: '&' (or section sign) colour codes and &#RRGGBB colours.
 */
public class TextParser {
    private static final LegacyComponentSerializer serializer = LegacyComponentSerializer.builder().character('&').hexColors().build();

    public Component parseName(String text) {
        // Section signs become '&' first, so both code styles reach the single '&' serializer,
        // e.g. §c and &c give the same colour.
        return serializer.deserialize(text.replace('\u00a7', '&'));
    }

    public Component parseLore(String text) {
        return parseName(text);
    }
}
