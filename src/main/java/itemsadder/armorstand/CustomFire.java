/*
 * Keeps a fixed block id beside a custom item built with the plain constructor, so it has no
 * durability settings. The id is stored as given, without a range check.
 */
package itemsadder.armorstand;

import org.bukkit.Material;

/**
 * A custom fire block, one of the few block ids fire has room for.
 */
public class CustomFire extends CustomItem {
    public final int blockId;

    public CustomFire(boolean template, ConfigFile configFile, String namespace, String id, Material material, int blockId) {
        super(template, configFile, namespace, id, material);
        this.blockId = blockId;
    }
}
