// Stand-in for CraftBukkit's world class of the v1_20_R4 version package.
package org.bukkit.craftbukkit.v1_20_R4;

import org.bukkit.World;

public class CraftWorld extends World {
    public CraftWorld(String name) {
        super(name);
    }
}
