// Stand-in for Minecraft's LeverBlock (intermediary class_2401); facing points away from the block it hangs on.
package net.minecraft;

public class class_2401 extends class_2248 {
    public static final Property<Boolean> field_11265 = new Property<>(false);
    public static final Property<class_2350> field_11177 = new Property<>(class_2350.NORTH);

    class_2401() {
        super("block.minecraft.lever", false, field_11265, field_11177);
    }

    // Use without an item: toggles the lever
    public class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hitResult) {
        // Only toggles, where Minecraft also updates neighbours.
        level.setBlock(pos, state.with(field_11265, !state.method_11654(field_11265)));
        return class_1269.SUCCESS;
    }
}
