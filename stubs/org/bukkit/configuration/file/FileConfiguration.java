// Stand-in for the Bukkit API's FileConfiguration: the root section of one file, with defaults.
package org.bukkit.configuration.file;

import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }
}
