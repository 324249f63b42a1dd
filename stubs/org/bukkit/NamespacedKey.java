// Stand-in for the Bukkit API's NamespacedKey: a namespace:key pair.
package org.bukkit;

import java.util.Locale;

public final class NamespacedKey {
    private final String namespace;
    private final String key;

    /**
     * Lower-cases both parts and never validates, where Bukkit throws on characters outside its
     * allowed set.
     */
    public NamespacedKey(String namespace, String key) {
        this.namespace = namespace.toLowerCase(Locale.ROOT);
        this.key = key.toLowerCase(Locale.ROOT);
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey("minecraft", key);
    }

    /**
     * Null or empty gives null where Bukkit throws; "Minecraft:Stone" passes as minecraft:stone
     * where Bukkit gives null.
     */
    public static NamespacedKey fromString(String s) {
        if (s == null || s.isEmpty())
            return null;
        int i = s.indexOf(':');
        String ns = i < 0 ? "minecraft" : s.substring(0, i);
        String k = i < 0 ? s : s.substring(i + 1);
        if (ns.isEmpty() || k.isEmpty() || !(ns + k).matches("[a-zA-Z0-9._/-]+"))
            return null;
        return new NamespacedKey(ns, k);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NamespacedKey k && k.namespace.equals(namespace) && k.key.equals(key);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
