/*
 * Identifies a custom armor by namespaced id, which CustomArmor items reference through
 * setCustomArmor.
 */
package itemsadder.armorstand;

/**
 * A custom armor (its own worn textures) that armor items can name under specific_properties.armor.custom_armor.
 */
public class CustomArmorDefinition {
    public final String namespacedId;

    public CustomArmorDefinition(String namespacedId) {
        this.namespacedId = namespacedId;
    }
}
