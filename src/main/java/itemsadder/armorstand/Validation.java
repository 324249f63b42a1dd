/*
 * Static checks on names and model paths read from content files; the checks log their errors
 * through Logger.error.
 */
package itemsadder.armorstand;

/**
 * Checks of names and paths in the content files.
 */
public class Validation {
    public static boolean isValidName(String name) {
        // matches needs the whole string to fit, so an empty name or any uppercase letter fails,
        // e.g. "Ruby_Sword" is rejected.
        return name.matches("[a-z0-9_.-]+");
    }

    public static void onInvalidName() {
        Logger.error("Item names may hold only lowercase letters, digits, '_', '.' and '-'. Rename the item to load it.");
    }

    /** A resource location such as "namespace:item/name"; logs when it is not one. */
    public static boolean isValidModelPath(String path) {
        // The namespace may not contain '/', but the path may. "pack:item/ruby" passes, while
        // "a:b:c" fails because only one colon fits.
        if (path.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+"))
            return true;
        Logger.error("Invalid model_path '" + path + "': use only [a-z0-9_./-] and one optional 'namespace:'.");
        return false;
    }
}
