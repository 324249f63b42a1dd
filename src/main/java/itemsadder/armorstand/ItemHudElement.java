/*
 * A bar whose value lives in each player's copy. The definition reads its settings once, and
 * getTarget copies them along with the current value. Flow handlers and setValue change the value
 * and store it per player, and redraw turns it into glyph text.
 */
package itemsadder.armorstand;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * A bar showing a per-player value: full glyphs for the filled part, empty glyphs for the rest.
 */
public class ItemHudElement extends HudElement {
    final float maxValue;
    final float defaultValue;
    final int glyphs;
    final String full;
    final String empty;
    final List<FlowHandler> flowHandlers = new ArrayList<>();
    float value;

    ItemHudElement(String id, Settings s) {
        // Width is the glyph count times the glyph width, 10 * 9 = 90 pixels with the defaults.
        super(id, s.getInt("glyphs", 10) * s.getInt("glyph_width", 9), s);
        maxValue = s.getFloat("max_value", 20);
        // Defaults to max_value, so a bar starts full unless default_value is set.
        defaultValue = s.getFloat("default_value", maxValue);
        glyphs = s.getInt("glyphs", 10);
        full = s.getString("full", "#");
        empty = s.getString("empty", "-");
        for (String name : s.getStringList("flow")) {
            FlowHandler handler = FlowHandler.of(name);
            if (handler == null)
                Logger.warn("Unknown flow '" + name + "' of HUD " + id + ", ignored");
            else
                flowHandlers.add(handler);
        }
        value = defaultValue;
    }

    ItemHudElement(ItemHudElement def) {
        super(def);
        maxValue = def.maxValue;
        defaultValue = def.defaultValue;
        glyphs = def.glyphs;
        full = def.full;
        empty = def.empty;
        // A new list holding the same handler objects.
        flowHandlers.addAll(def.flowHandlers);
        value = def.value;
    }

    @Override
    public HudElement getTarget() {
        return new ItemHudElement(this);
    }

    /** The key of the player's stored value. */
    public String getKey() {
        return id;
    }

    public Float getDefaultValue() {
        return defaultValue;
    }

    public Float getMaxValue() {
        return maxValue;
    }

    public float getValue() {
        return value;
    }

    public void loadValue(Object stored, Player p) {
        // Takes the stored number as it is, without the clamp that setValue applies.
        value = ((Number) stored).floatValue();
    }

    /** Sets the value, kept within 0 and the maximum, and stores it for the player. */
    public void setValue(float v, Player p) {
        value = Math.max(0, Math.min(maxValue, v));
        CoreManager.get().playerData.set(p, getKey(), value);
    }

    // The bar has no movement of its own: only flow handlers change the value.
    public void fastTick(Player p, int ticks) {
    }

    public void slowTick(Player p, int ticks) {
    }

    public void redraw(Player p) {
        // With value 7, max 20 and 10 glyphs: round(3.5) = 4, giving ####------. The value must
        // stay within 0 and the maximum so that filled stays within 0 and glyphs.
        int filled = Math.round(value / maxValue * glyphs);
        text = full.repeat(filled) + empty.repeat(glyphs - filled);
    }

    public List<FlowHandler> getFlowHandlers() {
        return flowHandlers;
    }
}
