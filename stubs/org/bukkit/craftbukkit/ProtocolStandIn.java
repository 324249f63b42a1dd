// Stand-in for the ProtocolLib plugin's start on a server: supplies the ProtocolManager (it only takes
// listeners) and runs the chat packets sent to a player through the listeners for their type.
package org.bukkit.craftbukkit;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.utility.MinecraftReflection;

import net.md_5.bungee.api.chat.BaseComponent;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;

import org.bukkit.entity.Player;

/**
 * Only addPacketListener works on this manager and every other ProtocolManager method throws
 * UnsupportedOperationException, whereas ProtocolLib's manager implements them, such as removing
 * listeners or sending packets.
 */
public final class ProtocolStandIn extends ProtocolLibrary {
    private static final List<PacketListener> listeners = new CopyOnWriteArrayList<>();
    private static ProtocolManager manager;

    private ProtocolStandIn() {
    }

    /** Called as a server starts: tells ProtocolLib the server's packages; no listener is left from before. */
    public static void start(String versionPackage) {
        try {
            // ProtocolLib's own hook for running without a server.
            Method set = MinecraftReflection.class.getDeclaredMethod("setMinecraftPackage", String.class, String.class);
            set.setAccessible(true);
            set.invoke(null, "net.minecraft", "org.bukkit.craftbukkit." + versionPackage);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (manager == null) {
            manager = (ProtocolManager) Proxy.newProxyInstance(ProtocolManager.class.getClassLoader(),
                    new Class<?>[]{ProtocolManager.class}, (proxy, m, args) -> {
                        if (!m.getName().equals("addPacketListener"))
                            throw new UnsupportedOperationException(m.getName());
                        listeners.add((PacketListener) args[0]);
                        return null;
                    });
            init(null, null, manager, null, null);
        }
        listeners.clear();
    }

    /** Sends a chat message or action bar (overlay) the way the server does, then prints what arrives. */
    public static void sendSystemChat(Player player, boolean overlay, BaseComponent... components) {
        String text = BaseComponent.toPlainText(components);
        Object packet = new ClientboundSystemChatPacket(IChatBaseComponent.literal(text), overlay);
        PacketContainer container = new PacketContainer(PacketType.Play.Server.SYSTEM_CHAT, packet,
                new StructureModifier<>(packet.getClass()).withTarget(packet));
        PacketEvent event = PacketEvent.fromServer(manager, container, player);
        // Listeners run in the order they were added, with no regard to their listening priority,
        // whereas ProtocolLib orders them by priority.
        for (PacketListener l : listeners)
            if (l.getSendingWhitelist().getTypes().contains(PacketType.Play.Server.SYSTEM_CHAT))
                l.onPacketSending(event);
        if (event.isCancelled())
            return;
        // Font glyphs (private use characters) are shown as escapes.
        StringBuilder shown = new StringBuilder();
        for (char c : text.toCharArray())
            shown.append(c >= '\uE000' && c <= '\uF8FF' ? String.format("\\u%04X", (int) c) : String.valueOf(c));
        player.show((overlay ? "actionbar: " : "chat: ") + shown);
    }
}
