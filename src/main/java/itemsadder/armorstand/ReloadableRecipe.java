/*
 * Lets the recipe lists register, unregister and sort recipes by world in the same way, whatever
 * their kind.
 */
package itemsadder.armorstand;

import org.bukkit.World;
import org.jetbrains.annotations.Nullable;

/**
 * A recipe live on the server, maybe bound to one world (null: all worlds).
 */
public interface ReloadableRecipe {
    void register();

    void unregister();

    @Nullable World getWorld();
}
