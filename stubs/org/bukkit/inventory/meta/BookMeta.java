// Stand-in for the Bukkit API's BookMeta: title, author, generation and pages of a book.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BookMeta extends ItemMeta {
    public enum Generation {
        ORIGINAL, COPY_OF_ORIGINAL, COPY_OF_COPY, TATTERED
    }

    private String title;
    private String author;
    private Generation generation;
    private List<String> pages = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public boolean setTitle(String title) {
        this.title = title;
        // Always true here; Bukkit returns false for a title over 32 characters.
        return true;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Generation getGeneration() {
        return generation;
    }

    public void setGeneration(Generation generation) {
        this.generation = generation;
    }

    public List<String> getPages() {
        return new ArrayList<>(pages);
    }

    public void setPages(List<String> pages) {
        this.pages = new ArrayList<>(pages);
    }

    @Override
    public BookMeta clone() {
        BookMeta copy = (BookMeta) super.clone();
        copy.pages = new ArrayList<>(pages);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && o instanceof BookMeta m && Objects.equals(m.title, title)
                && Objects.equals(m.author, author) && m.generation == generation && m.pages.equals(pages);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), title, author, generation, pages);
    }
}
