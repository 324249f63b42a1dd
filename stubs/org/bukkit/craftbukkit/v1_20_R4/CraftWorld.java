// Stand-in for CraftBukkit's world class of the v1_20_R4 version package.
package org.bukkit.craftbukkit.v1_20_R4;

import net.minecraft.server.level.WorldServer;

import org.bukkit.World;

public class CraftWorld extends World {
    private final WorldServer handle = new WorldServer(this);

    public CraftWorld(String name) {
        super(name);
    }

    public WorldServer getHandle() {
        return handle;
    }
}
