// Stand-in for the server's potion type.
package net.minecraft.world.item.alchemy;

public class PotionRegistry {
}
