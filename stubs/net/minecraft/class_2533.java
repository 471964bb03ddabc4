// Stand-in for Minecraft's TrapDoorBlock (intermediary class_2533).
package net.minecraft;

public class class_2533 extends class_2248 {
    public static final Property<Boolean> field_11631 = new Property<>(false);

    class_2533() {
        super("block.minecraft.oak_trapdoor", false, field_11631);
    }
}
