// Stand-in for NMS's world (ProtocolLib looks for its CraftWorld field of either version).
package net.minecraft.world.level;

public class World {
    org.bukkit.craftbukkit.v1_20_R4.CraftWorld world1206;
    org.bukkit.craftbukkit.v1_21_R1.CraftWorld world121;
}
