// Stand-in for the Bukkit API's FoodComponent: what eating an item gives.
package org.bukkit.inventory.meta.components;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.potion.PotionEffect;

public class FoodComponent implements Cloneable {
    public record FoodEffect(PotionEffect effect, float probability) {
    }

    private int nutrition;
    private float saturation;
    private boolean canAlwaysEat;
    private float eatSeconds = 1.6f;
    private List<FoodEffect> effects = new ArrayList<>();

    public int getNutrition() {
        return nutrition;
    }

    public void setNutrition(int nutrition) {
        this.nutrition = nutrition;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public boolean canAlwaysEat() {
        return canAlwaysEat;
    }

    public void setCanAlwaysEat(boolean canAlwaysEat) {
        this.canAlwaysEat = canAlwaysEat;
    }

    public float getEatSeconds() {
        return eatSeconds;
    }

    public void setEatSeconds(float eatSeconds) {
        this.eatSeconds = eatSeconds;
    }

    /**
     * Gives a mutable copy, so adding to it changes nothing and does not throw, while Bukkit
     * returns an immutable list.
     */
    public List<FoodEffect> getEffects() {
        return new ArrayList<>(effects);
    }

    public FoodEffect addEffect(PotionEffect effect, float probability) {
        FoodEffect e = new FoodEffect(effect, probability);
        effects.add(e);
        return e;
    }

    @Override
    public FoodComponent clone() {
        try {
            FoodComponent copy = (FoodComponent) super.clone();
            copy.effects = new ArrayList<>(effects);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FoodComponent f && f.nutrition == nutrition && f.saturation == saturation
                && f.canAlwaysEat == canAlwaysEat && f.eatSeconds == eatSeconds && f.effects.equals(effects);
    }

    @Override
    public int hashCode() {
        return Objects.hash(nutrition, saturation, canAlwaysEat, eatSeconds, effects);
    }
}
