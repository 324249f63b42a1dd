// Stand-in for the server's attribute: a name and a default value.
package net.minecraft.world.entity.ai.attributes;

public class AttributeBase {
    final String name;
    final double defaultValue;

    public AttributeBase(String name, double defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
