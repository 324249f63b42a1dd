// Stand-in for NMS's vanilla commands: say, list, gamemode and op (every permission), reporting through the command source.
package net.minecraft.commands;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.network.chat.IChatBaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class CommandDispatcher {
    /** Runs a command line from the source. */
    public void a(CommandListenerWrapper source, String command) {
        String[] a = command.split(" +");
        String arg = a.length > 1 ? a[1] : "";
        switch (a[0]) {
            // This only reports to the source, while vanilla say broadcasts to every player.
            case "say" -> source.a(() -> new IChatBaseComponent("[Server] " + command.substring(a[0].length()).trim()), true);
            // The max is fixed at 20, not the server's player limit.
            case "list" -> source.sendSystemMessage(new IChatBaseComponent("There are " + Bukkit.getOnlinePlayers().size()
                    + " of a max of 20 players online: " + Bukkit.getOnlinePlayers().stream().map(Player::getName).collect(Collectors.joining(", "))));
            case "gamemode" -> {
                GameMode mode = Arrays.stream(GameMode.values()).filter(m -> m.name().equalsIgnoreCase(arg)).findFirst().orElse(null);
                // Without a target player this fails, while vanilla defaults to the command's
                // sender.
                Player player = a.length > 2 ? Bukkit.getPlayer(a[2]) : null;
                if (mode == null)
                    source.b(new IChatBaseComponent("Unknown gamemode: " + arg));
                else if (player == null)
                    source.b(new IChatBaseComponent("No player was found"));
                else {
                    player.setGameMode(mode);
                    source.a(() -> new IChatBaseComponent("Set " + player.getName() + "'s game mode to " + mode), true);
                }
            }
            case "op" -> {
                Player player = Bukkit.getPlayer(arg);
                if (player == null)
                    source.b(new IChatBaseComponent("No player was found"));
                else {
                    player.addPermission("*");
                    source.a(() -> new IChatBaseComponent("Made " + player.getName() + " a server operator"), true);
                }
            }
            default -> source.b(new IChatBaseComponent("Unknown or incomplete command: " + command));
        }
    }
}
