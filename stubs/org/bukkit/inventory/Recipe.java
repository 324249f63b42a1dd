// Stand-in for the Bukkit API's Recipe: what a recipe of the server's recipe book gives.
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}
