/*
 * Holds the last message, the suppression flag and the command's outcome.
 */
package itemsadder.armorstand;

import org.jetbrains.annotations.Nullable;

public final class CommandResult {
    public String message;
    public boolean silent;
    /**
     * A null value means no caller frame identified the outcome.
     */
    @Nullable
    public Boolean success;
}
