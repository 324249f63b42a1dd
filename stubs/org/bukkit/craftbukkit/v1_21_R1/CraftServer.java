// Stand-in for CraftBukkit's server class of the v1_21_R1 version package.
package org.bukkit.craftbukkit.v1_21_R1;

import org.bukkit.Server;

public class CraftServer extends Server {
    public CraftServer(String minecraftVersion) {
        super(minecraftVersion);
    }
}
