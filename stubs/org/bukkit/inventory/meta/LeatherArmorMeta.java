// Stand-in for the Bukkit API's LeatherArmorMeta: the dye colour of leather armor.
package org.bukkit.inventory.meta;

import java.util.Objects;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {
    private Color color;

    public Color getColor() {
        // Null when unset; Bukkit gives the default leather colour.
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && o instanceof LeatherArmorMeta m && Objects.equals(m.color, color);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), color);
    }
}
