// Stand-in for the server's console: starts the stand-in server with the plugin and a data folder, then
// reads one action a line from standard input. Any line that is not an action is a console command.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import itemsadder.armorstand.CommandResult;
import itemsadder.armorstand.CommandSenderLocator;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public final class Console {
    private Console() {
    }

    public static void main(String[] args) throws IOException {
        Server server = Server.start(new File(args.length > 0 ? args[0] : "example"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            System.out.println("> " + line);
            if (!run(server, line))
                break;
        }
        if (Bukkit.getServer() != null)
            server.stop();
    }

    /** Runs one console line; false once the server stops. */
    public static boolean run(Server server, String line) {
        String[] a = line.split(" +");
        switch (a[0]) {
            case "join" -> server.join(a[1], a.length > 2 ? a[2] : null);
            case "quit" -> server.quit(a[1]);
            case "tick" -> server.tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "loadworld" -> server.loadWorld(a[1]);
            case "unloadworld" -> server.unloadWorld(a[1]);
            case "runcommand" -> {
                boolean silent = a.length > 1 && a[1].equals("silent");
                CommandResult r = CommandSenderLocator.getCommandRunner().runCommand(line.split(" +", silent ? 3 : 2)[silent ? 2 : 1], silent);
                System.out.println("[Result] message=" + r.message + ", success=" + r.success);
            }
            case "setblock" -> PlayerActions.setBlock(server.getWorld(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]), Material.matchMaterial(a[5]));
            case "break" -> PlayerActions.breakBlock(server.getPlayer(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
            case "interact" -> PlayerActions.interact(server.getPlayer(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
            case "hold" -> PlayerActions.hold(server.getPlayer(a[1]), Material.matchMaterial(a[2]));
            case "gamemode" -> PlayerActions.gameMode(server.getPlayer(a[1]), GameMode.valueOf(a[2].toUpperCase()));
            case "kill" -> PlayerActions.kill(server.getPlayer(a[1]), EntityType.valueOf(a[2].toUpperCase()), a.length > 3 && a[3].equals("spawner"));
            case "fish" -> PlayerActions.fish(server.getPlayer(a[1]), Material.matchMaterial(a[2]));
            case "recipes" -> Workbench.list();
            case "craft" -> Workbench.craft(server.getPlayer(a[1]), Arrays.stream(a, 2, 11).map(Workbench::item).toArray(ItemStack[]::new));
            case "cook" -> Workbench.cook(Material.valueOf(a[1].toUpperCase()), Workbench.item(a[2]));
            case "smith" -> Workbench.smith(server.getPlayer(a[1]), Workbench.item(a[2]), Workbench.item(a[3]));
            case "anvil" -> Workbench.anvil(server.getPlayer(a[1]), Workbench.item(a[2]), Workbench.item(a[3]));
            case "stop" -> {
                server.stop();
                return false;
            }
            default -> server.dispatchCommand(server.getConsoleSender(), line);
        }
        return true;
    }
}
