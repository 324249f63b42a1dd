/*
 * Holds a liquid or foliage entry's namespace, id and tint. getNamespacedID joins the first two
 * with a colon, so namespace foo and id bar give foo:bar.
 */
package itemsadder.armorstand;

/**
 * A liquid or foliage of a content file, with its tint colour.
 */
public class ColoredResource {
    private final String namespace;
    private final String id;
    public final int color;

    public ColoredResource(String namespace, String id, int color) {
        this.namespace = namespace;
        this.id = id;
        this.color = color;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getId() {
        return id;
    }

    public String getNamespacedID() {
        return namespace + ":" + id;
    }
}
