// Stand-in for CraftBukkit's player class of the v1_21_R1 version package.
package org.bukkit.craftbukkit.v1_21_R1.entity;

import net.minecraft.server.level.EntityPlayer;

import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
    private final EntityPlayer handle = new EntityPlayer(this);

    public CraftPlayer(String name) {
        // Starts with no location, unlike a real player; teleport it before reading its location
        // or world.
        super(name, null);
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}
