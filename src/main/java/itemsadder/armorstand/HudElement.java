/*
 * Base of the HUD pieces: a definition read from settings and copied per player through getTarget,
 * with offset, visibility and text belonging to each copy. The copy constructor takes only the
 * fixed definition fields. A new copy therefore starts at offset 0, invisible, not hidden and with
 * empty text.
 */
package itemsadder.armorstand;

import java.util.List;

import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * One piece of the HUD: font glyphs of known pixel width drawn x pixels right of the screen centre.
 */
public abstract class HudElement {
    final String id;
    final int width;
    final int x;
    final List<String> worlds;
    public boolean autoShow;
    int offset;
    boolean visible;
    boolean hidden;
    String text = "";

    HudElement(String id, int width, Settings s) {
        this.id = id;
        this.width = width;
        x = s.getInt("x", 0);
        // No worlds key gives null, meaning every world; an empty list means no world.
        worlds = s.contains("worlds") ? s.getStringList("worlds") : null;
        autoShow = s.getBoolean("auto_show", true);
    }

    HudElement(HudElement def) {
        id = def.id;
        width = def.width;
        x = def.x;
        worlds = def.worlds;
        autoShow = def.autoShow;
    }

    /** The element a player's HUD holds: a copy of this definition, as value, offset and visibility are per player. */
    public abstract HudElement getTarget();

    public String getNamespacedID() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isShownTo(Player p) {
        // Needs both visible and not hidden; the player argument is not consulted.
        return visible && !hidden;
    }

    /** A hidden element still takes its width, so the later elements' offsets hold. */
    public String getHiddenText() {
        return TextUtils.shift(width);
    }

    public String getText() {
        // The text is placed offset + x pixels along: offset is set through setOffset, and x comes
        // from the settings.
        return TextUtils.offsetText(text, offset + x);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabledIn(World world) {
        return worlds == null || worlds.contains(world.getName());
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
