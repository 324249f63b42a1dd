// Stand-in for CraftBukkit's item conversion of the v1_20_R4 version package.
package org.bukkit.craftbukkit.v1_20_R4.inventory;

public class CraftItemStack extends org.bukkit.craftbukkit.inventory.CraftItemStack {
}
