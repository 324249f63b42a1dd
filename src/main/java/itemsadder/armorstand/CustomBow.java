/*
 * Adds three fixed arrow settings (glow, fire and damage) to a custom item that has durability.
 * The constructor hands the material and durability values to CustomItem's durability constructor,
 * which also creates the stack, and then keeps the arrow values as public final fields.
 */
package itemsadder.armorstand;

import org.bukkit.Material;

/**
 * A custom bow with its arrow settings.
 */
public class CustomBow extends CustomItem {
    public final boolean glowArrows;
    public final boolean fireArrows;
    public final double arrowDamage;

    public CustomBow(boolean template, ConfigFile configFile, String namespace, String id, Material material, int maxDurability, int durability, boolean disappearWhenBroken, boolean unbreakable, boolean glowArrows, boolean fireArrows, double arrowDamage) {
        super(template, configFile, namespace, id, material, maxDurability, durability, disappearWhenBroken, unbreakable);
        this.glowArrows = glowArrows;
        this.fireArrows = fireArrows;
        this.arrowDamage = arrowDamage;
    }
}
