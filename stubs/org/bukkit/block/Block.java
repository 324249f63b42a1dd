// Stand-in for the Bukkit API's Block: a position in a world whose type the world keeps.
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public Material getType() {
        return world.getTypeAt(x, y, z);
    }

    /**
     * This only records the type in the world's map, whereas Bukkit's setType also applies physics
     * updates by default.
     */
    public void setType(Material type) {
        world.setTypeAt(x, y, z, type);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Block b && b.world == world && b.x == x && b.y == y && b.z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world.getName(), x, y, z);
    }

    @Override
    public String toString() {
        return getType() + " at " + x + "," + y + "," + z;
    }
}
