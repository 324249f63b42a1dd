/*
 * Runs a command through a proxied sender, with its own results cache, and returns what the
 * command printed. runCommand stores a fresh CommandResult keyed by the handle's c before
 * dispatching and reads it back afterwards. The CaptureListenerV121 attached in the constructor
 * and the message overrides here record into that entry while the command runs. Its silent flag
 * decides whether messages still reach the real sender.
 */
package itemsadder.armorstand;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import lonelibs.dev.lone.fastnbt.nms.Version;

import net.minecraft.commands.CommandListenerWrapper;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_21_R1.CraftServer;
import org.bukkit.craftbukkit.v1_21_R1.command.ProxiedNativeCommandSender;

@VersionBinding(type = CommandRunner.class, version = Version.v1_21)
public class CapturingSenderV121 extends ProxiedNativeCommandSender implements CommandRunner {
    static final Cache results;

    public CapturingSenderV121() {
        // The console sender serves as both caller and sender, over the wrapper returned by aI on
        // the server.
        this(((CraftServer) Bukkit.getConsoleSender().getServer()).getServer().aI(), Bukkit.getConsoleSender(), Bukkit.getConsoleSender());
    }

    public CapturingSenderV121(final CommandListenerWrapper wrapper, final CommandSender caller, final CommandSender sender) {
        // The superclass receives the wrapper's a applied to a new CaptureListenerV121 over the
        // same wrapper.
        super(wrapper.a(new CaptureListenerV121(wrapper)), caller, sender);
    }

    @Override
    public CommandResult runCommand(final String cmd, final boolean silent) {
        final CommandResult result = new CommandResult();
        // Registering before dispatch lets callbacks during dispatch find the entry. A repeated
        // call overwrites the previous entry for this handle.
        CapturingSenderV121.results.put(this.getHandle().c, result);
        result.silent = silent;
        Bukkit.dispatchCommand(this, cmd);
        // Returns null if the entry expired before dispatch finished.
        return (CommandResult) CapturingSenderV121.results.getIfPresent(this.getHandle().c);
    }

    @Override
    public void sendMessage(final String message) {
        final CommandResult result = (CommandResult) CapturingSenderV121.results.getIfPresent(this.getHandle().c);
        // With assertions disabled, a missing entry surfaces as a NullPointerException below.
        assert result != null;
        result.message = message;
        if (!result.silent) {
            super.sendMessage(message);
        }
    }

    @Override
    public void sendMessage(final String... messages) {
        final CommandResult result = (CommandResult) CapturingSenderV121.results.getIfPresent(this.getHandle().c);
        assert result != null;
        // The last call wins, and several strings are space-joined; for example, "x" and "y"
        // become "x y".
        result.message = String.join(" ", messages);
        if (!result.silent) {
            super.sendMessage(messages);
        }
    }

    public void sendTo(final UUID target, final String message) {
        final CommandResult result = (CommandResult) CapturingSenderV121.results.getIfPresent(this.getHandle().c);
        assert result != null;
        result.message = message;
        if (!result.silent) {
            // The targeted send is suppressed when silent, but the text is still recorded.
            super.sendMessage(target, message);
        }
    }

    public void sendToAll(final UUID target, final String... messages) {
        final CommandResult result = (CommandResult) CapturingSenderV121.results.getIfPresent(this.getHandle().c);
        assert result != null;
        result.message = String.join(" ", messages);
        if (!result.silent) {
            super.sendMessage(target, messages);
        }
    }

    static {
        // Entries expire one minute after being written.
        results = CacheBuilder.newBuilder().expireAfterWrite(1L, TimeUnit.MINUTES).build();
    }
}
