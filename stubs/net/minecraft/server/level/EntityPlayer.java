// Stand-in for the server's player handle behind a CraftPlayer: holds the player's connection.
package net.minecraft.server.level;

import net.minecraft.server.network.PlayerConnection;

import org.bukkit.entity.Player;

public class EntityPlayer {
    public final PlayerConnection c;

    public EntityPlayer(Player player) {
        this.c = new PlayerConnection(player);
    }
}
