/*
 * Edits the BookMeta of a custom item through one read-change-write helper, so every setter stores
 * its change back on the item.
 */
package itemsadder.armorstand;

import java.util.List;
import java.util.function.Consumer;

import dev.lone.LoneLibs.chat.Comp;

import org.bukkit.inventory.meta.BookMeta;

/**
 * Writes the book settings of a written book item.
 */
public class BookUtils {
    public static void setTitle(CustomItem item, String title) {
        edit(item, meta -> meta.setTitle(title));
    }

    public static void setAuthor(CustomItem item, String author) {
        edit(item, meta -> meta.setAuthor(author));
    }

    public static void setGeneration(CustomItem item, BookMeta.Generation generation) {
        edit(item, meta -> meta.setGeneration(generation));
    }

    /** Pages in the content files' text format. */
    public static void setPages(CustomItem item, List<String> pages) {
        // Each page goes through the shared TextParser's lore parsing and is then turned into
        // legacy text by Comp.legacy.
        edit(item, meta -> meta.setPages(pages.stream().map(p -> Comp.legacy(CoreManager.get().textParser.parseLore(p))).toList()));
    }

    private static void edit(CustomItem item, Consumer<BookMeta> change) {
        // The item's meta must be a BookMeta, or the cast fails. The change reaches the item only
        // when the meta is written back below.
        BookMeta meta = (BookMeta) item.getItemMeta();
        change.accept(meta);
        item.setItemMeta(meta);
    }
}
