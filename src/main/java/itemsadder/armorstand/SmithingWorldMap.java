/*
 * Keeps world-bound smithing entries keyed by world name, in insertion order. load hands the map
 * to WorldRecipeEntry.load, which drops a file's recipes before the file is read again.
 */
package itemsadder.armorstand;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The world-bound smithing recipes by world name.
 */
public class SmithingWorldMap {
    public static final Map<String, WorldRecipeEntry> worldEntries = new LinkedHashMap<>();

    public static void load(ConfigFile configFile) {
        WorldRecipeEntry.load(configFile, worldEntries);
    }
}
