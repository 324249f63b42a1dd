// Stand-in for CraftBukkit's server class of the v1_20_R4 version package.
package org.bukkit.craftbukkit.v1_20_R4;

import org.bukkit.Server;

public class CraftServer extends Server {
    public CraftServer(String minecraftVersion) {
        super(minecraftVersion);
    }
}
