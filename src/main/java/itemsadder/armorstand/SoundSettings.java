/*
 * Holds a sound's name, volume, pitch and optional category name, and plays the sound at a
 * player's own location, heard by that player.
 */
package itemsadder.armorstand;

import org.bukkit.SoundCategory;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

/**
 * The sound played to a player when a recipe's items are handed back; none when the name is empty.
 */
public class SoundSettings {
    final String name;
    final float volume;
    final float pitch;
    @Nullable final String category;

    public SoundSettings(String name, float volume, float pitch, @Nullable String category) {
        this.name = name;
        this.volume = volume;
        this.pitch = pitch;
        this.category = category;
    }

    void play(Player player) {
        // An empty name plays nothing. The category name goes through EnumUtils.getEnum with
        // MASTER passed as the fallback value.
        if (!name.isEmpty())
            player.playSound(player.getLocation(), name, EnumUtils.getEnum(category, SoundCategory.class, SoundCategory.MASTER), volume, pitch);
    }
}
