/*
 * Relays command feedback to the wrapper's c while recording it into a CommandResult. When a
 * message arrives, the result registered for this listener in the shared results cache decides
 * whether the message is forwarded, and it receives the text. The call stack is then inspected to
 * classify the message as success, failure or unknown. The remaining methods pass straight through
 * to the wrapper's c.
 */
package itemsadder.armorstand;

import java.lang.invoke.MethodType;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.commands.CommandListenerWrapper;
import net.minecraft.commands.ICommandListener;
import net.minecraft.network.chat.IChatBaseComponent;

import org.bukkit.command.CommandSender;

class CaptureListener implements ICommandListener {
    final CommandListenerWrapper wrapper;

    CaptureListener(final CommandListenerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void a(final IChatBaseComponent component) {
        // Without a registered result (none stored, or expired one minute after being written),
        // the message is forwarded and nothing is recorded.
        final CommandResult r = (CommandResult) results().getIfPresent(this);
        if (r == null || !r.silent) {
            this.wrapper.c.a(component);
        }
        if (r == null)
            return;
        // Stores the component's plain text, overwriting any earlier message.
        r.message = component.getString();
        // Decide success or failure from the name and signature of the calling method
        final List<StackWalker.StackFrame> frames = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(Stream::toList);
        // Frames are scanned from the innermost caller outward, so the nearest matching method
        // decides; for example, a frame sendSuccess(Supplier, boolean) returning void marks
        // success.
        for (final StackWalker.StackFrame frame : frames) {
            if (frame.getMethodName().equals("a") || frame.getMethodName().equals("sendSuccess")) {
                final MethodType t = frame.getMethodType();
                if (t.returnType().equals(Void.TYPE) && t.parameterCount() == 2) {
                    final List<Class<?>> p = t.parameterList();
                    if (p.get(0).equals(Supplier.class) && p.get(1).equals(Boolean.TYPE)) {
                        r.success = true;
                        return;
                    }
                }
            }
            // A frame named "a" whose signature did not match also reaches this check and is
            // skipped, since only "b" or "sendFailure" go further.
            if (!frame.getMethodName().equals("b")) {
                if (!frame.getMethodName().equals("sendFailure")) {
                    continue;
                }
            }
            final MethodType t = frame.getMethodType();
            if (!t.returnType().equals(Void.TYPE)) {
                continue;
            }
            // Failure accepts either a single component parameter or a component followed by a
            // boolean.
            if (t.parameterCount() == 1) {
                final List<Class<?>> p = t.parameterList();
                if (!p.get(0).equals(IChatBaseComponent.class)) {
                    continue;
                }
                r.success = false;
                return;
            } else {
                if (t.parameterCount() != 2) {
                    continue;
                }
                final List<Class<?>> p = t.parameterList();
                if (!p.get(0).equals(IChatBaseComponent.class)) {
                    continue;
                }
                if (!p.get(1).equals(Boolean.TYPE)) {
                    continue;
                }
                r.success = false;
                return;
            }
        }
        // No frame matched, so the outcome is left unknown.
        r.success = null;
    }

    public boolean l_() {
        return this.wrapper.c.l_();
    }

    public boolean w_() {
        return this.wrapper.c.w_();
    }

    public boolean U_() {
        return this.wrapper.c.U_();
    }

    /**
     * Reads the cache owned by CapturingSenderV1206, so entries put there by that class's
     * runCommand are the ones seen here.
     */
    com.google.common.cache.Cache results() {
        return CapturingSenderV1206.results;
    }

    public CommandSender getBukkitSender(final CommandListenerWrapper stack) {
        return this.wrapper.c.getBukkitSender(stack);
    }
}
