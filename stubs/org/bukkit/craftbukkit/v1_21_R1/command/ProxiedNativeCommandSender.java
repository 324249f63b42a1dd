// Stand-in for CraftBukkit's proxied native sender of the v1_21_R1 version package.
package org.bukkit.craftbukkit.v1_21_R1.command;

import net.minecraft.commands.CommandListenerWrapper;

import org.bukkit.command.CommandSender;

public class ProxiedNativeCommandSender extends org.bukkit.craftbukkit.command.ProxiedNativeCommandSender {
    public ProxiedNativeCommandSender(CommandListenerWrapper orig, CommandSender caller, CommandSender callee) {
        super(orig, caller, callee);
    }
}
