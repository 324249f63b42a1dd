/*
 * A custom item that also sets the inherited cropBlock field and gathers its drops in the order
 * addResult is called.
 */
package itemsadder.armorstand;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

/**
 * A seed that grows into a crop block and drops its results.
 */
public class CustomSeed extends CustomItem {
    private final List<SeedDrop> results = new ArrayList<>();

    public CustomSeed(boolean template, ConfigFile configFile, String namespace, String id, Material material, Material cropBlock) {
        super(template, configFile, namespace, id, material);
        this.cropBlock = cropBlock;
    }

    public void addResult(SeedDrop drop) {
        results.add(drop);
    }

    public List<SeedDrop> getResults() {
        // The live list, so callers see later additions and can change it.
        return results;
    }
}
