/*
 * Extends the bow with two more final flags, multishot and firework, so a crossbow also carries
 * every bow arrow setting. Its constructor forwards all twelve bow arguments unchanged to
 * CustomBow, which in turn passes the first nine to CustomItem.
 */
package itemsadder.armorstand;

import org.bukkit.Material;

/**
 * A custom crossbow with its arrow settings.
 */
public class CustomCrossbow extends CustomBow {
    public final boolean multishot;
    public final boolean firework;

    public CustomCrossbow(boolean template, ConfigFile configFile, String namespace, String id, Material material, int maxDurability, int durability, boolean disappearWhenBroken, boolean unbreakable, boolean glowArrows, boolean fireArrows, double arrowDamage, boolean multishot, boolean firework) {
        super(template, configFile, namespace, id, material, maxDurability, durability, disappearWhenBroken, unbreakable, glowArrows, fireArrows, arrowDamage);
        this.multishot = multishot;
        this.firework = firework;
    }
}
