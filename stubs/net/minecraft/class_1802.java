// Stand-in for Minecraft's Items (intermediary class_1802).
package net.minecraft;

public final class class_1802 {
    /**
     * An id string here, where Minecraft's field holds an Item.
     */
    public static final String field_8276 = "minecraft:string";
}
