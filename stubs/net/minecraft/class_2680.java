// Stand-in for Minecraft's BlockState (intermediary class_2680): a block with the values of its properties.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2680 {
    private final class_2248 block;
    private final Map<Property<?>, Object> values;

    class_2680(class_2248 block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    /**
     * A property the block lacks is added here and read back as null, where Minecraft's setValue
     * and getValue throw.
     */
    public <T> class_2680 with(Property<T> property, T value) {
        Map<Property<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new class_2680(block, changed);
    }

    public boolean method_27852(class_2248 block) {
        return this.block == block;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_11654(Property<T> property) {
        return (T) values.get(property);
    }

    public boolean method_28498(Property<?> property) {
        return values.containsKey(property);
    }

    public boolean method_51367() {
        return block.solid;
    }

    public class_2248 method_26204() {
        return block;
    }
}
