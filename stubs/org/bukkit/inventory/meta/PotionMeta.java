// Stand-in for the Bukkit API's PotionMeta: base type, custom effects and colour of a potion.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Color;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionType;

public class PotionMeta extends ItemMeta {
    private PotionType basePotionType;
    private List<PotionEffect> customEffects = new ArrayList<>();
    private Color color;

    public PotionType getBasePotionType() {
        return basePotionType;
    }

    public void setBasePotionType(PotionType type) {
        this.basePotionType = type;
    }

    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        // With overwrite false a same-type effect is added again, and with true it moves to the
        // end; Bukkit returns false and adds nothing in the first case.
        customEffects.removeIf(e -> overwrite && e.getType() == effect.getType());
        return customEffects.add(effect);
    }

    public List<PotionEffect> getCustomEffects() {
        return new ArrayList<>(customEffects);
    }

    public boolean clearCustomEffects() {
        boolean had = !customEffects.isEmpty();
        customEffects.clear();
        return had;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public PotionMeta clone() {
        PotionMeta copy = (PotionMeta) super.clone();
        copy.customEffects = new ArrayList<>(customEffects);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && o instanceof PotionMeta m && m.basePotionType == basePotionType
                && m.customEffects.equals(customEffects) && Objects.equals(m.color, color);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), basePotionType, customEffects, color);
    }
}
