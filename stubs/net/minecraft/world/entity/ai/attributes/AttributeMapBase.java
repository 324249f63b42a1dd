// Stand-in for the server's attribute map of an entity (its attributes: b() in 1.20.6, c() in 1.21).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeMapBase {
    private final Map<Holder<AttributeBase>, AttributeModifiable> attributes = new LinkedHashMap<>();

    /**
     * Makes an instance for any attribute, unlike the server's map, which gives null for an
     * attribute the entity's type lacks.
     */
    public AttributeModifiable a(Holder<AttributeBase> attribute) {
        return attributes.computeIfAbsent(attribute, AttributeModifiable::new);
    }

    public Collection<AttributeModifiable> b() {
        return List.copyOf(attributes.values());
    }

    public Collection<AttributeModifiable> c() {
        return b();
    }
}
