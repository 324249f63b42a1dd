// Stand-in for the Bukkit API's World: named, holds block types and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();
    final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getTypeAt(int x, int y, int z) {
        return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR);
    }

    public void setTypeAt(int x, int y, int z, Material type) {
        blocks.put(x + "," + y + "," + z, type);
    }

    /**
     * Always 0, 64, 0 in this stub, whereas Bukkit returns the spawn point set for each world.
     */
    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /** Drops an item at a location; prints what a player nearby would see. */
    public Item dropItemNaturally(Location location, ItemStack item) {
        // This stub puts the copy at the exact location and prints a line, whereas Bukkit scatters
        // a naturally dropped item slightly around it.
        Item entity = new Item(location, item.clone());
        entities.add(entity);
        System.out.println("[" + name + "] dropped " + item + " at " + location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ());
        return entity;
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities)
            if (e instanceof Player p)
                players.add(p);
        return players;
    }

    @Override
    public String toString() {
        return "World{" + name + "}";
    }
}
