/*
 * Builds action bars as BungeeCord component arrays whose text starts with
 * TextUtils.markers.get(1), optionally with a font on every component, and sends them through the
 * player's spigot API. A shared static Handler checks the text inside server chat components.
 */
package itemsadder.armorstand;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.minecraft.network.chat.IChatBaseComponent;

import org.bukkit.entity.Player;

/**
 * Builds and sends the plugin's action bars, which carry marker 1.
 */
public class MessageUtils {
    private static final Handler handler = new Handler();

    public static BaseComponent[] createActionBar(String text) {
        // Legacy colour codes in the text are parsed into components, with the marker placed
        // first.
        return TextComponent.fromLegacyText(TextUtils.markers.get(1) + text);
    }

    public static BaseComponent[] createActionBar(String text, String font) {
        BaseComponent[] components = createActionBar(text);
        for (BaseComponent c : components)
            c.setFont(font);
        return components;
    }

    public static void sendActionBar(Player player, Object actionBar) {
        // The Object must be a BaseComponent[], as the create methods return, or the cast throws
        // ClassCastException.
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, (BaseComponent[]) actionBar);
    }

    public static void clearActionBar(Player player) {
        // An empty bar still carries the marker.
        sendActionBar(player, createActionBar(""));
    }

    public static Handler handler() {
        return handler;
    }

    /** Reads the server's own chat components. */
    public static class Handler {
        public boolean containsText(Object component, String text) {
            // Anything that is not an IChatBaseComponent, null included, gives false.
            return component instanceof IChatBaseComponent c && c.getString().contains(text);
        }
    }
}
