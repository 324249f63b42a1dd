// Stand-in for the Bukkit API's OfflinePlayer (ProtocolLib's PacketEvent refers to it).
package org.bukkit;

/**
 * Empty here; Bukkit's OfflinePlayer declares the name, UUID and more.
 */
public interface OfflinePlayer {
}
