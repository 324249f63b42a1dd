// Stand-in for the Bukkit API's HumanEntity: the living entity a player is.
package org.bukkit.entity;

import org.bukkit.Location;

public class HumanEntity extends LivingEntity {
    public HumanEntity(EntityType type, Location location) {
        super(type, location);
    }
}
