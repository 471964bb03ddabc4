// Stand-in for Minecraft's Level (intermediary class_1937): the blocks set in it (air elsewhere) and its entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 implements class_1936 {
    private final class_5321<class_1937> dimension = new class_5321<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_1542> entities = new ArrayList<>();

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.AIR.defaultState());
    }

    @Override
    public void setBlock(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
    }

    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    /**
     * Every entity is added and nothing is returned, unlike Minecraft's addFreshEntity, which
     * returns whether it was added.
     */
    public void method_8649(class_1542 entity) {
        entities.add(entity);
    }

    public boolean method_8608() {
        return !(this instanceof class_3218);
    }
}
