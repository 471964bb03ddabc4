// Stand-in for Minecraft's LevelAccessor (intermediary class_1936): a world whose blocks can be set.
package net.minecraft;

public interface class_1936 {
    void setBlock(class_2338 pos, class_2680 state);
}
