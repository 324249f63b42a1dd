/*
 * Wraps varargs in an immutable List.of list; null elements throw.
 */
package dev.lone.LoneLibs;

import java.util.List;

/**
 * Small collection helpers.
 */
public class S {
    @SafeVarargs
    public static <T> List<T> finalList(T... values) {
        return List.of(values);
    }
}
