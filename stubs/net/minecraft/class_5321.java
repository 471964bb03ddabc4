// Stand-in for Minecraft's ResourceKey (intermediary class_5321): here, one per level.
package net.minecraft;

public final class class_5321<T> {
}
