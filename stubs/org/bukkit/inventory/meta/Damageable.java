// Stand-in for the Bukkit API's Damageable item meta: the damage taken by a tool or armour piece.
package org.bukkit.inventory.meta;

public interface Damageable {
    int getDamage();

    void setDamage(int damage);
}
