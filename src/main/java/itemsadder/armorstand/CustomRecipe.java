/*
 * Base of every recipe type of a content file. Its constructor reads the worlds list from the
 * recipe's own section at recipes.<type>.<id>, so that section must exist in the file.
 */
package itemsadder.armorstand;

import java.util.List;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

/**
 * What every recipe of a content file has: its file, id, permission and the worlds it is bound to (none: all).
 */
public abstract class CustomRecipe {
    final ConfigFile file;
    final String id;
    @Nullable final String permission;
    final List<String> worlds;

    CustomRecipe(ConfigFile file, String type, String id, @Nullable String permission) {
        this.file = file;
        this.id = id;
        this.permission = permission;
        // With type furnace and id x, the list comes from recipes.furnace.x.worlds.
        this.worlds = file.getSection("recipes." + type + "." + id).getStringList("worlds");
    }

    /** A recipe without a permission (null or empty) is for everyone. */
    boolean allows(Player player) {
        return permission == null || permission.isEmpty() || player.hasPermission(permission);
    }
}
