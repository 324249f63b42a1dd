// Stand-in for the Bukkit API's MetadataValue: a value a plugin stores on an entity.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
    Object value();

    Plugin getOwningPlugin();
}
