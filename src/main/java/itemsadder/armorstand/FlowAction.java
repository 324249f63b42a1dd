/*
 * Holds one flow step, a FlowMode with an optional argument; isFlowKey is true only for the exact,
 * case-sensitive key "flow", and false for null.
 */
package itemsadder.armorstand;

import org.jetbrains.annotations.Nullable;

public class FlowAction {
    public final FlowMode type;
    @Nullable
    public final String argument;

    public static boolean isFlowKey(String key){
        return "flow".equals(key);
    }

    public FlowAction(FlowMode type, @Nullable String argument){
        this.type = type;
        this.argument = argument;
    }
}
