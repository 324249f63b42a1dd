/*
 * Resolves the player's connection by calling getHandle reflectively and reading field c. It then
 * either passes a Packet to b or writes a prepared buffer with writeAndFlush on e.n. The lookup
 * runs again on every send.
 */
package itemsadder.armorstand;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.server.network.PlayerConnection;

import org.bukkit.entity.Player;

/**
 * Hands packets and prebuilt buffers to a player's connection, on whichever server version runs.
 */
public class PacketSender {
    private static final PacketSender instance = new PacketSender();

    public static PacketSender getInstance() {
        return instance;
    }

    public void sendPacket(Player player, Packet packet) {
        connection(player).b(packet);
    }

    public static void sendBuffer(Player player, PacketDataSerializer buffer) {
        // The buffer is written as it is, without going through b.
        connection(player).e.n.writeAndFlush(buffer);
    }

    // CraftPlayer lives in the version's package, so its handle is taken by name
    private static PlayerConnection connection(Player player) {
        try {
            return ((EntityPlayer) player.getClass().getMethod("getHandle").invoke(player)).c;
        } catch (ReflectiveOperationException e) {
            // Reflection failures are wrapped as unchecked exceptions, so a failed send throws
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
