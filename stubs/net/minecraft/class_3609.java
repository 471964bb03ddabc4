// Stand-in for Minecraft's FlowingFluid (intermediary class_3609): water only.
package net.minecraft;

public class class_3609 {
    // Spreads into pos
    public void method_15745(class_1936 level, class_2338 pos, class_2680 blockState, class_2350 direction, class_3610 fluidState) {
        // Always water, ignoring fluidState, whose block Minecraft places.
        level.setBlock(pos, class_2246.field_10382.defaultState());
    }
}
