/*
 * Wraps a player who sees a display, with two switches that decide whether movement and metadata
 * updates are sent.
 */
package itemsadder.armorstand;

import org.bukkit.entity.Player;

/**
 * A player a display is shown to, with whether it takes movement and metadata updates.
 */
public class Viewer {
    public final Player player;
    public boolean moves = true;
    /**
     * Both switches start on. Turning watches off stops pose packets reaching this player, as the
     * display tests show.
     */
    public boolean watches = true;

    public Viewer(Player player) {
        this.player = player;
    }

    public boolean canSee() {
        // Only the player's online state is tested.
        return player.isOnline();
    }

    public boolean needsMove() {
        return moves;
    }

    public boolean needsMetadata() {
        return watches;
    }
}
