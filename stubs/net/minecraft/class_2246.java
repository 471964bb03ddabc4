// Stand-in for Minecraft's Blocks (intermediary class_2246): the blocks a string farm is built of.
package net.minecraft;

public final class class_2246 {
    /**
     * AIR, STONE and OAK_TRAPDOOR carry Mojang names, not intermediary field names as the rest do.
     */
    public static final class_2248 AIR = new class_2248("block.minecraft.air", false);
    public static final class_2248 STONE = new class_2248("block.minecraft.stone", true);
    public static final class_2533 OAK_TRAPDOOR = new class_2533();
    public static final class_2537 field_10348 = new class_2537();
    public static final class_2538 field_10589 = new class_2538();
    public static final class_2248 field_10382 = new class_2248("block.minecraft.water", false);
    public static final class_2248 field_27097 = new class_2248("block.minecraft.water_cauldron", true);
    public static final class_2401 field_10363 = new class_2401();
}
