/*
 * Looks up the registered CommandRunner through ServiceLocator by interface.
 */
package itemsadder.armorstand;

public class CommandSenderLocator {

    public static CommandRunner getCommandRunner() {
        return (CommandRunner) ServiceLocator.get(CommandRunner.class);
    }
}
