// Stand-in for the server's status effect instance.
package net.minecraft.world.effect;

/**
 * Empty here; the server's instance holds the effect, its duration and amplifier.
 */
public class MobEffect {
}
