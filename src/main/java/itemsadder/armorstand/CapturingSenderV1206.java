/*
 * Runs a command through a proxied sender and returns what the command printed. runCommand
 * registers a fresh CommandResult in a cache keyed by the handle's c, dispatches the command, and
 * then reads the entry back. During dispatch, the CaptureListener attached in the constructor and
 * the message overrides here fill in that entry. The silent flag decides whether messages still
 * reach the real sender.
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
import org.bukkit.craftbukkit.v1_20_R4.CraftServer;
import org.bukkit.craftbukkit.v1_20_R4.command.ProxiedNativeCommandSender;

@VersionBinding(type = CommandRunner.class, version = Version.v1_20_6)
public class CapturingSenderV1206 extends ProxiedNativeCommandSender implements CommandRunner {
    static final Cache results;

    public CapturingSenderV1206() {
        // The no-argument form uses the console sender as both caller and sender, over the wrapper
        // returned by aI on the server.
        this(((CraftServer) Bukkit.getConsoleSender().getServer()).getServer().aI(), Bukkit.getConsoleSender(), Bukkit.getConsoleSender());
    }

    public CapturingSenderV1206(final CommandListenerWrapper wrapper, final CommandSender caller, final CommandSender sender) {
        // The superclass receives the wrapper's a applied to a new CaptureListener over the same
        // wrapper.
        super(wrapper.a(new CaptureListener(wrapper)), caller, sender);
    }

    @Override
    public CommandResult runCommand(final String cmd, final boolean silent) {
        final CommandResult result = new CommandResult();
        // The entry must be cached before dispatch, because the listener and the overrides look it
        // up. A second call replaces the earlier entry under the same key.
        CapturingSenderV1206.results.put(this.getHandle().c, result);
        result.silent = silent;
        Bukkit.dispatchCommand(this, cmd);
        // The result is read back from the cache instead of returning the local, so this yields
        // null if the entry expired during dispatch.
        return (CommandResult) CapturingSenderV1206.results.getIfPresent(this.getHandle().c);
    }

    @Override
    public void sendMessage(final String message) {
        final CommandResult result = (CommandResult) CapturingSenderV1206.results.getIfPresent(this.getHandle().c);
        // Assertions only run when enabled; otherwise a missing entry fails with a
        // NullPointerException on the next line.
        assert result != null;
        result.message = message;
        if (!result.silent) {
            super.sendMessage(message);
        }
    }

    @Override
    public void sendMessage(final String... messages) {
        final CommandResult result = (CommandResult) CapturingSenderV1206.results.getIfPresent(this.getHandle().c);
        assert result != null;
        // Several messages are joined with single spaces, so "a" and "b" give "a b".
        result.message = String.join(" ", messages);
        if (!result.silent) {
            super.sendMessage(messages);
        }
    }

    public void sendTo(final UUID target, final String message) {
        final CommandResult result = (CommandResult) CapturingSenderV1206.results.getIfPresent(this.getHandle().c);
        assert result != null;
        result.message = message;
        if (!result.silent) {
            // Forwards to the given target only when the command is not silent.
            super.sendMessage(target, message);
        }
    }

    public void sendToAll(final UUID target, final String... messages) {
        final CommandResult result = (CommandResult) CapturingSenderV1206.results.getIfPresent(this.getHandle().c);
        assert result != null;
        result.message = String.join(" ", messages);
        if (!result.silent) {
            super.sendMessage(target, messages);
        }
    }

    static {
        // Entries are dropped one minute after being written.
        results = CacheBuilder.newBuilder().expireAfterWrite(1L, TimeUnit.MINUTES).build();
    }
}
