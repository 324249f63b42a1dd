/*
 * Pairs a cooldown indicator with the settings of its display. The HUD constructor fills hudId and
 * hudMaxValue, the boss bar constructor fills colour and style, and the fields of the other kind
 * stay null.
 */
package itemsadder.armorstand;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;

/**
 * An item's cooldown indicator with its HUD or boss bar settings.
 */
public class CooldownDisplay {
    public final CooldownIndicator indicator;
    public String hudId;
    public Float hudMaxValue;
    public BarColor barColor;
    public BarStyle barStyle;

    public CooldownDisplay(CooldownIndicator indicator) {
        this.indicator = indicator;
    }

    public CooldownDisplay(CooldownIndicator indicator, String hudId, Float hudMaxValue) {
        this(indicator);
        this.hudId = hudId;
        this.hudMaxValue = hudMaxValue;
    }

    public CooldownDisplay(CooldownIndicator indicator, BarColor barColor, BarStyle barStyle) {
        this(indicator);
        this.barColor = barColor;
        this.barStyle = barStyle;
    }
}
