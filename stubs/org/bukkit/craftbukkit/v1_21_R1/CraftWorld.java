// Stand-in for CraftBukkit's world class of the v1_21_R1 version package.
package org.bukkit.craftbukkit.v1_21_R1;

import org.bukkit.World;

public class CraftWorld extends World {
    public CraftWorld(String name) {
        super(name);
    }
}
