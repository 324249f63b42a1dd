/*
 * Adds one flag to a loot recipe for killed mobs. The drops and conditions go to LootRecipe
 * unchanged, and the flag is read through ignoresSpawner.
 */
package itemsadder.armorstand;

import java.util.List;

/**
 * The drops of a mob killed by a player.
 */
public class DropRecipe extends LootRecipe {
    private final boolean ignoreSpawner;

    DropRecipe(String id, List<Drop> drops, List<RecipeCondition> conditions, boolean ignoreSpawner) {
        super(id, drops, conditions);
        this.ignoreSpawner = ignoreSpawner;
    }

    /** Mobs from a spawner get nothing from this recipe. */
    public boolean ignoresSpawner() {
        return ignoreSpawner;
    }
}
