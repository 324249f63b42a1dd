/*
 * Base for one recipe kind. The constructor takes the kind's shared recipe list and world map,
 * clears the map and registers the manager for events. add either registers a recipe at once or
 * files it under its worlds, and find maps a server recipe back to its LiveRecipe by key.
 */
package itemsadder.armorstand;

import dev.lone.itemsadder.Main;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Recipe;
import org.jetbrains.annotations.Nullable;

/**
 * Registers the recipes of one kind and handles, through the server's events, what a server recipe can't.
 */
public abstract class RecipeManager implements Listener {
    /**
     * Maps each registered key to its LiveRecipe, in insertion order. LiveRecipe.register and
     * unregister keep it current.
     */
    final Map<NamespacedKey, LiveRecipe> live = new LinkedHashMap<>();
    final List<ReloadableRecipe> recipes;
    final Map<String, WorldRecipeEntry> worldEntries;

    RecipeManager(List<ReloadableRecipe> recipes, Map<String, WorldRecipeEntry> worldEntries) {
        this.recipes = recipes;
        this.worldEntries = worldEntries;
        worldEntries.clear(); // a new start forgets the world recipes of the last one
        EventBus.register(this, Main.getPlugin());
    }

    /** Registers the recipe now, or leaves it to the worlds it names. */
    public void add(CustomRecipe recipe, String namespace, String id) {
        LiveRecipe live = new LiveRecipe(this, new NamespacedKey(namespace, id), recipe, null);
        // A recipe that names worlds skips this step and is not registered here at all.
        if (recipe.worlds.isEmpty()) {
            recipes.add(live);
            live.register();
        }
        for (String world : recipe.worlds)
            WorldRecipeEntry.add(worldEntries, world, recipes, live);
    }

    /** The server's recipe for it; null for the kinds the server has none of. */
    @Nullable Recipe toServerRecipe(NamespacedKey key, CustomRecipe recipe) {
        // The default returns null, so a subclass that does not override this only fills live.
        return null;
    }

    @Nullable LiveRecipe find(@Nullable Recipe recipe) {
        // A recipe with no key, or null, gives null.
        return recipe instanceof Keyed keyed ? live.get(keyed.getKey()) : null;
    }
}
