// Stand-in for the server's console: starts the stand-in server with the plugin and a data folder, then
// reads one action a line from standard input. Any line that is not an action is a console command.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import itemsadder.armorstand.CommandResult;
import itemsadder.armorstand.CommandSenderLocator;
import itemsadder.armorstand.DisplayBase;
import itemsadder.armorstand.Viewer;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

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
            try {
                if (!run(server, line))
                    break;
            } catch (RuntimeException e) {
                System.out.println("[Console] failed: " + (e.getMessage() != null ? e.getMessage() : e));
            }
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
            case "gamemode" -> {
                Player p = player(server, a[1]);
                GameMode mode = GameMode.valueOf(a[2].toUpperCase());
                server.callEvent(new PlayerGameModeChangeEvent(p, mode));
                p.setGameMode(mode);
            }
            // Only the event is fired; the player's food level is left as it was, while a server
            // applies the event's level unless the event is cancelled.
            case "food" -> server.callEvent(new FoodLevelChangeEvent(player(server, a[1]), Integer.parseInt(a[2])));
            // Only the event is fired and the player stays put, whereas a server respawns the
            // player at the location the listeners leave in the event.
            case "respawn" -> server.callEvent(new PlayerRespawnEvent(player(server, a[1])));
            case "world" -> teleport(server, player(server, a[1]), server.loadWorld(a[2]).getSpawnLocation());
            case "tp" -> teleport(server, player(server, a[1]), new Location(player(server, a[1]).getWorld(),
                    Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])));
            case "actionbar" -> player(server, a[1]).spigot().sendMessage(ChatMessageType.ACTION_BAR,
                    TextComponent.fromLegacyText(line.split(" +", 3)[2]));
            case "loadworld" -> server.loadWorld(a[1]);
            case "unloadworld" -> server.unloadWorld(a[1]);
            case "runcommand" -> {
                boolean silent = a.length > 1 && a[1].equals("silent");
                CommandResult r = CommandSenderLocator.getCommandRunner().runCommand(line.split(" +", silent ? 3 : 2)[silent ? 2 : 1], silent);
                System.out.println("[Result] message=" + r.message + ", success=" + r.success);
            }
            case "setblock" -> PlayerActions.setBlock(server.getWorld(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]), Material.valueOf(a[5].toUpperCase()));
            case "break" -> PlayerActions.breakBlock(player(server, a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
            case "interact" -> PlayerActions.interact(player(server, a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
            case "hold" -> PlayerActions.hold(player(server, a[1]), Workbench.item(a[2]));
            case "kill" -> PlayerActions.kill(player(server, a[1]), EntityType.valueOf(a[2].toUpperCase()), a.length > 3 && a[3].equals("spawner"));
            case "fish" -> PlayerActions.fish(player(server, a[1]), Workbench.item(a[2]));
            case "recipes" -> Workbench.list();
            case "craft" -> Workbench.craft(player(server, a[1]), Arrays.stream(a, 2, 11).map(Workbench::item).toArray(ItemStack[]::new));
            case "cook" -> Workbench.cook(Material.valueOf(a[1].toUpperCase()), Workbench.item(a[2]));
            case "smith" -> Workbench.smith(player(server, a[1]), Workbench.item(a[2]), Workbench.item(a[3]));
            case "anvil" -> Workbench.anvil(player(server, a[1]), Workbench.item(a[2]), Workbench.item(a[3]));
            case "display" -> display(player(server, a[1]));
            case "stop" -> {
                server.stop();
                return false;
            }
            default -> server.dispatchCommand(server.getConsoleSender(), line);
        }
        return true;
    }

    private static Player player(Server server, String name) {
        Player p = server.getPlayer(name);
        if (p == null)
            throw new IllegalArgumentException("No player online named " + name);
        return p;
    }

    /** Moves a player as a server does: the teleport event, then the world change event if the world changed. */
    private static void teleport(Server server, Player p, Location to) {
        World from = p.getWorld();
        // The event carries no destination and its outcome is not read before the move, so
        // listeners cannot cancel or redirect it as they can on a server.
        server.callEvent(new PlayerTeleportEvent(p));
        p.teleport(to);
        if (to.getWorld() != from)
            server.callEvent(new PlayerChangedWorldEvent(p));
    }

    /** The item display example: shows one to the player and drives each of its calls once. */
    private static void display(Player player) {
        Location at = player.getLocation().add(2, 0, 0);
        DisplayBase d = DisplayBase.create(at, EquipmentSlot.HEAD, true, false);
        Viewer viewer = new Viewer(player);
        List<Viewer> viewers = List.of(viewer);
        System.out.println("[Display] " + d.getClass().getSimpleName() + " at " + at + ": spawn to all, to one");
        d.showToViewers(viewers);
        d.sendSpawnTo(viewer);
        System.out.println("[Display] tint A0FF40 with glint: model 1001 to all, to one (cached), alternative colour");
        d.setItemLook(0xA0FF40, true, null);
        d.sendEquipmentToAll(viewers, 1001);
        d.sendEquipmentTo(viewer, 1001);
        d.sendAltEquipmentToAll(viewers, 1001);
        System.out.println("[Display] skin of Notch: model 1002; then a diamond sword of model 7");
        d.setItemLook(0xA0FF40, false, "Notch");
        d.sendEquipmentTo(viewer, 1002);
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta meta = sword.getItemMeta();
        meta.setCustomModelData(7);
        sword.setItemMeta(meta);
        d.sendEquipmentItem(player, viewers, sword);
        System.out.println("[Display] pose 10,20,30; yaw 90 accepted: " + d.applyYaw(90) + "; move +1 x, then +1 x forced");
        d.setHeadPose(10, 20, 30);
        d.sendPoseUpdate(viewers);
        d.moveTo(at.add(1, 0, 0));
        d.updatePositions(false, null, viewers);
        d.moveTo(at.add(1, 0, 0));
        d.updatePositions(true, null, viewers);
        System.out.println("[Display] on fire, attributes, destroy");
        d.setOnFire(true);
        d.sendFlagsUpdate(viewers);
        d.sendAttributeUpdate(player);
        d.sendDestroyTo(viewer);
    }
}
