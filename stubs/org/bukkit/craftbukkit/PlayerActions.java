// Stand-in for what the server does when a player acts in the world: places and breaks blocks, clicks
// them, holds items, kills mobs (from a spawner or not) and fishes, firing the events a server fires.
package org.bukkit.craftbukkit;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.SpawnerSpawnEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public final class PlayerActions {
    private PlayerActions() {
    }

    public static void setBlock(World world, int x, int y, int z, Material type) {
        world.getBlockAt(x, y, z).setType(type);
        System.out.println("[" + world.getName() + "] " + x + "," + y + "," + z + " is now " + type);
    }

    public static void breakBlock(Player player, int x, int y, int z) {
        Block block = player.getWorld().getBlockAt(x, y, z);
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled())
            return;
        System.out.println("[" + player.getName() + "] broke " + block);
        // The block only becomes air, with no item drops, whereas a server would also drop the
        // block's items.
        block.setType(Material.AIR);
    }

    public static void interact(Player player, int x, int y, int z) {
        Block block = player.getWorld().getBlockAt(x, y, z);
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
    }

    public static void hold(Player player, ItemStack item) {
        player.getInventory().setItemInMainHand(item);
    }

    /** Spawns a mob next to the player (through a spawner if asked) and has the player kill it. */
    public static LivingEntity kill(Player player, EntityType type, boolean fromSpawner) {
        LivingEntity mob = new LivingEntity(type, player.getLocation().add(2, 0, 0));
        if (fromSpawner) {
            SpawnerSpawnEvent spawn = new SpawnerSpawnEvent(mob);
            Bukkit.getPluginManager().callEvent(spawn);
            if (spawn.isCancelled())
                return mob;
        }
        player.getWorld().addEntity(mob);
        mob.setKiller(player);
        System.out.println("[" + player.getName() + "] killed " + type + (fromSpawner ? " from a spawner" : ""));
        // The drops list starts empty, so only items that listeners add fall, whereas a server
        // fills it with the mob's loot first.
        EntityDeathEvent death = new EntityDeathEvent(mob, new ArrayList<>());
        Bukkit.getPluginManager().callEvent(death);
        mob.remove();
        for (ItemStack drop : death.getDrops())
            mob.getWorld().dropItemNaturally(mob.getLocation(), drop);
        return mob;
    }

    /** The player's hook catches an item; unless a listener took it, it ends in the player's inventory. */
    public static void fish(Player player, ItemStack item) {
        Item caught = new Item(player.getLocation().add(0, 0, 5), item);
        player.getWorld().addEntity(caught);
        PlayerFishEvent event = new PlayerFishEvent(player, caught, PlayerFishEvent.State.CAUGHT_FISH);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled() || !caught.isValid())
            return;
        caught.remove();
        player.getInventory().addItem(caught.getItemStack());
    }
}
