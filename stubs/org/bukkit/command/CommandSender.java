// Stand-in for the Bukkit API's CommandSender.
package org.bukkit.command;

import java.util.UUID;

import org.bukkit.Server;

public interface CommandSender {
    void sendMessage(String message);

    default void sendMessage(String... messages) {
        for (String message : messages)
            sendMessage(message);
    }

    default void sendMessage(UUID sender, String message) {
        sendMessage(message);
    }

    default void sendMessage(UUID sender, String... messages) {
        sendMessage(messages);
    }

    String getName();

    boolean hasPermission(String permission);

    default Server getServer() {
        return org.bukkit.Bukkit.getServer();
    }
}
