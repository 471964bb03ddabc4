// Stand-in for Minecraft's block state property: a value that a block state holds, and the one it starts with.
package net.minecraft;

public final class Property<T> {
    final T initial;

    public Property(T initial) {
        this.initial = initial;
    }
}
