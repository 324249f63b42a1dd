// Stand-in for the Bukkit API's CommandSender.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String permission);

    default Server getServer() {
        return org.bukkit.Bukkit.getServer();
    }
}
