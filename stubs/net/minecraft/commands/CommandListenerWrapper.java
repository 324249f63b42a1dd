// Stand-in for NMS's command source stack: the source a command runs from, and how it reports.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.IChatBaseComponent;

public class CommandListenerWrapper {
    public final ICommandListener c;

    public CommandListenerWrapper(ICommandListener source) {
        this.c = source;
    }

    /** This stack with another source. */
    public CommandListenerWrapper a(ICommandListener source) {
        return new CommandListenerWrapper(source);
    }

    /** Reports success. */
    public void a(Supplier<IChatBaseComponent> message, boolean informAdmins) {
        // informAdmins is ignored, while the server also relays success to operators when it is
        // true.
        c.a(message.get());
    }

    /** Reports failure. */
    public void b(IChatBaseComponent message) {
        c.a(message);
    }

    /** Prints without reporting an outcome. */
    public void sendSystemMessage(IChatBaseComponent message) {
        c.a(message);
    }
}
