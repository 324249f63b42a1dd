/*
 * Stores world-bound recipes per world name and registers the value of recipe.in(world) whenever
 * the named world is loaded. add records a recipe and binds it at once if its world already
 * exists, and loadFor binds every stored recipe when a world of that name appears. load forgets a
 * file's recipes before that file is read again. Each bind adds to the recipe list given when the
 * entry was created and registers on the server.
 */
package itemsadder.armorstand;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.World;

/**
 * The recipes of one kind bound to one world name; they are registered while a world of that name is loaded.
 */
public class WorldRecipeEntry {
    final String worldName;
    final List<ReloadableRecipe> recipeList;
    /**
     * Keyed by recipe key, so a second recipe with the same key replaces the first and keeps the
     * first's position.
     */
    final Map<NamespacedKey, LiveRecipe> recipes = new LinkedHashMap<>();

    WorldRecipeEntry(String worldName, List<ReloadableRecipe> recipeList) {
        this.worldName = worldName;
        this.recipeList = recipeList;
    }

    public void loadFor(World world, WorldRecipeEntry entry) {
        // Only an exact, case-sensitive name match binds anything.
        if (world.getName().equals(worldName))
            recipes.values().forEach(recipe -> bind(recipe, world));
    }

    private void bind(LiveRecipe recipe, World world) {
        // The stored recipe is left as it is; the value of in(world) is what gets listed and
        // registered.
        LiveRecipe bound = recipe.in(world);
        recipeList.add(bound);
        bound.register();
    }

    /** Adds a recipe to the entry of its world, and registers it there at once when that world is loaded. */
    static void add(Map<String, WorldRecipeEntry> map, String worldName, List<ReloadableRecipe> recipeList, LiveRecipe recipe) {
        // The first recipe for a world creates the entry with that call's recipeList, and later
        // calls keep the entry's original list.
        WorldRecipeEntry entry = map.computeIfAbsent(worldName, name -> new WorldRecipeEntry(name, recipeList));
        entry.recipes.put(recipe.key, recipe);
        World world = Bukkit.getWorld(worldName);
        // Bukkit.getWorld returns null when no such world is loaded, and the recipe then waits for
        // loadFor.
        if (world != null)
            entry.bind(recipe, world);
    }

    /** Forgets the file's world-bound recipes; the managers add them again as the recipe loader reads the file. */
    static void load(ConfigFile file, Map<String, WorldRecipeEntry> map) {
        // Matching is by file identity, and only the stored map changes; lists and server
        // registrations made earlier by bind are not touched here.
        map.values().forEach(entry -> entry.recipes.values().removeIf(recipe -> recipe.recipe.file == file));
    }
}
