// Stand-in for DataFixerUpper's Pair: two values.
package com.mojang.datafixers.util;

/**
 * There is no getFirst or getSecond here, unlike DataFixerUpper's Pair.
 */
public class Pair<F, S> {
    private final F first;
    private final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return first + "=" + second;
    }
}
