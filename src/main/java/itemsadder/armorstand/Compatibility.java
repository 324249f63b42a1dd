/*
 * Gathers hooks for other plugins' state. As written, canShowHud always returns true, and the
 * default hudHider hides the HUD from no player.
 */
package itemsadder.armorstand;

import org.bukkit.entity.Player;

/**
 * Hooks into other plugins; none is installed, so nothing holds the HUD back.
 */
public class Compatibility {
    /** A setup wizard of another plugin while it runs; null without one. */
    public PluginSetup pluginSetup;
    public HudHider hudHider = p -> false;

    public boolean canShowHud(Player p) {
        return true;
    }

    public interface PluginSetup {
        boolean isRunning();
    }

    public interface HudHider {
        boolean isHudHidden(Player p);
    }
}
