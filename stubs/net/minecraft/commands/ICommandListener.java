// Stand-in for NMS's command source: where a command's output goes.
package net.minecraft.commands;

import net.minecraft.network.chat.IChatBaseComponent;

import org.bukkit.command.CommandSender;

public interface ICommandListener {
    void a(IChatBaseComponent message);

    /** Can use commands. */
    boolean l_();

    /** Is silent. */
    boolean w_();

    /** Is client side. */
    boolean U_();

    CommandSender getBukkitSender(CommandListenerWrapper wrapper);
}
