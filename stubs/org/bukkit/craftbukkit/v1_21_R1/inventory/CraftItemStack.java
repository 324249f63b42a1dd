// Stand-in for CraftBukkit's item conversion of the v1_21_R1 version package.
package org.bukkit.craftbukkit.v1_21_R1.inventory;

public class CraftItemStack extends org.bukkit.craftbukkit.inventory.CraftItemStack {
}
