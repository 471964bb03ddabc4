// Stand-in for Minecraft's TripWireBlock (intermediary class_2538).
package net.minecraft;

public class class_2538 extends class_2248 {
    public static final Property<Boolean> field_11683 = new Property<>(false);

    class_2538() {
        super("block.minecraft.tripwire", false, field_11683);
    }
}
