// Stand-in for CraftBukkit's world class of the v1_21_R1 version package.
package org.bukkit.craftbukkit.v1_21_R1;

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
