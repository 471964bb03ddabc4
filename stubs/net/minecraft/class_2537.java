// Stand-in for Minecraft's TripWireHookBlock (intermediary class_2537).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2537 extends class_2248 {
    public static final Property<class_2350> field_11666 = new Property<>(class_2350.NORTH);

    class_2537() {
        super("block.minecraft.tripwire_hook", false, field_11666);
    }

    // State calculation of a hook standing at pos: attaches the tripwire between it and a hook facing it.
    // The other arguments are not used by this stand-in.
    public static void method_10776(class_1937 level, class_2338 pos, class_2680 hookState, boolean beingRemoved, boolean powered, int distance, class_2680 blockState) {
        class_2350 facing = hookState.method_11654(field_11666);
        List<class_2338> wire = new ArrayList<>();
        for (int i = 1; i <= 42; i++) {
            class_2338 check = pos.method_10079(facing, i);
            class_2680 state = level.method_8320(check);
            if (state.method_27852(class_2246.field_10348) && state.method_11654(field_11666) == facing.method_10153()) {
                // Only the wire is marked here, where Minecraft also updates both hooks' states.
                wire.forEach(p -> level.setBlock(p, level.method_8320(p).with(class_2538.field_11683, true)));
                return;
            }
            if (!state.method_27852(class_2246.field_10589)) {
                return;
            }
            wire.add(check);
        }
    }
}
