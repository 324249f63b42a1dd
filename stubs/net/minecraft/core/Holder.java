// Stand-in for the server's registry holder: a registered value.
package net.minecraft.core;

/**
 * This is a class here, while the server's Holder is an interface.
 */
public class Holder<T> {
    private final T value;

    public Holder(T value) {
        this.value = value;
    }

    public T a() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
