// Stand-in for the server's play connection of a player: sends packets down its network channel.
package net.minecraft.server.network;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.protocol.Packet;

import org.bukkit.entity.Player;

public class PlayerConnection {
    public final NetworkManager e;

    public PlayerConnection(Player player) {
        this.e = new NetworkManager(player);
    }

    public void b(Packet packet) {
        e.n.writeAndFlush(packet);
    }
}
