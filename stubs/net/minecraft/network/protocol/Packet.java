// Stand-in for NMS's packet interface.
package net.minecraft.network.protocol;

/**
 * This declares no methods, while the server's packet interface does.
 */
public interface Packet<T> {
}
