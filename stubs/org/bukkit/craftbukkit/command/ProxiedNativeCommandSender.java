// Stand-in for CraftBukkit's proxied native sender, shared by the version packages: a sender running
// commands from a given command source on behalf of a caller, to whom it passes messages.
package org.bukkit.craftbukkit.command;

import net.minecraft.commands.CommandListenerWrapper;

import org.bukkit.command.CommandSender;

/**
 * Unlike CraftBukkit's class, this one implements only CommandSender, not ProxiedCommandSender, so
 * the caller and callee cannot be read back from it.
 */
public class ProxiedNativeCommandSender implements CommandSender {
    private final CommandListenerWrapper orig;
    private final CommandSender caller;
    private final CommandSender callee;

    public ProxiedNativeCommandSender(CommandListenerWrapper orig, CommandSender caller, CommandSender callee) {
        this.orig = orig;
        this.caller = caller;
        this.callee = callee;
    }

    public CommandListenerWrapper getHandle() {
        return orig;
    }

    @Override
    public void sendMessage(String message) {
        caller.sendMessage(message);
    }

    @Override
    public void sendMessage(String... messages) {
        caller.sendMessage(messages);
    }

    @Override
    public String getName() {
        return callee.getName();
    }

    @Override
    public boolean hasPermission(String permission) {
        return caller.hasPermission(permission);
    }
}
