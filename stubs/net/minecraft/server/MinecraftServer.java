// Stand-in for NMS's server: the console's command source and the vanilla commands.
package net.minecraft.server;

import net.minecraft.commands.CommandDispatcher;
import net.minecraft.commands.CommandListenerWrapper;
import net.minecraft.commands.ICommandListener;
import net.minecraft.network.chat.IChatBaseComponent;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class MinecraftServer implements ICommandListener {
    public final CommandDispatcher vanillaCommandDispatcher = new CommandDispatcher();
    private final Server server;

    public MinecraftServer(Server server) {
        this.server = server;
    }

    /** The console's command source. */
    public CommandListenerWrapper aI() {
        // Only the source is set, while the server's console stack also holds a position, world
        // and permission level.
        return new CommandListenerWrapper(this);
    }

    @Override
    public void a(IChatBaseComponent message) {
        server.getConsoleSender().sendMessage(message.getString());
    }

    @Override
    public boolean l_() {
        return true;
    }

    @Override
    public boolean w_() {
        return false;
    }

    @Override
    public boolean U_() {
        return false;
    }

    @Override
    public CommandSender getBukkitSender(CommandListenerWrapper wrapper) {
        return server.getConsoleSender();
    }
}
