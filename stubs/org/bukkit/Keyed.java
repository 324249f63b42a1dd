// Stand-in for the Bukkit API's Keyed: a thing with a namespaced key.
package org.bukkit;

public interface Keyed {
    NamespacedKey getKey();
}
