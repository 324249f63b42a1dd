// Stand-in for the server's console: starts the stand-in server with the plugin and a data folder, then
// reads one action a line from standard input. Any line that is not an action is a console command.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import itemsadder.armorstand.DisplayBase;
import itemsadder.armorstand.Viewer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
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
            case "display" -> display(server.getPlayer(a[1]));
            case "stop" -> {
                server.stop();
                return false;
            }
            default -> server.dispatchCommand(server.getConsoleSender(), line);
        }
        return true;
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
        d.sendArmorStandData(viewers);
        d.moveTo(at.add(1, 0, 0));
        d.updatePositions(false, null, viewers);
        d.moveTo(at.add(1, 0, 0));
        d.updatePositions(true, null, viewers);
        System.out.println("[Display] on fire, attributes, destroy");
        d.setOnFire(true);
        d.updateFlags(viewers);
        d.sendAttributeUpdate(player);
        d.sendDestroyTo(viewer);
    }
}
