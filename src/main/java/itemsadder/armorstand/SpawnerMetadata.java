/*
 * Holds one shared metadata value, true, owned by the plugin.
 */
package itemsadder.armorstand;

import dev.lone.itemsadder.Main;

import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;

/**
 * The value stored under "FromSpawner" on mobs a spawner spawned.
 */
public class SpawnerMetadata {
    /**
     * Built when the class first loads, so Main.getPlugin must already return the plugin by then.
     */
    public static final MetadataValue VALUE = new FixedMetadataValue(Main.getPlugin(), true);
}
