/*
 * Binds the generic capture listener to one command wrapper and to the result cache held
 * statically by CapturingSenderV121.
 */
package itemsadder.armorstand;

import com.google.common.cache.Cache;

import net.minecraft.commands.CommandListenerWrapper;

/**
 * CaptureListener for CapturingSenderV121, reading that class's results.
 */
class CaptureListenerV121 extends CaptureListener {
    CaptureListenerV121(final CommandListenerWrapper wrapper) {
        super(wrapper);
    }

    @Override
    Cache results() {
        return CapturingSenderV121.results;
    }
}
