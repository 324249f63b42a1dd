// Stand-in for the Bukkit API's SkullMeta: the meta of a player head, with the owner whose skin it shows.
package org.bukkit.inventory.meta;

/**
 * setOwner always returns true in this stub, while Bukkit returns false for a name longer than
 * sixteen characters.
 */
public class SkullMeta extends ItemMeta {
    private String owner;

    public String getOwner() {
        return owner;
    }

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }
}
