/*
 * Runs a command, optionally suppressing output, and returns captured results.
 */
package itemsadder.armorstand;

public interface CommandRunner {
    CommandResult runCommand(String command, boolean silent);
}
