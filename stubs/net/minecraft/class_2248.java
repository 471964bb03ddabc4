// Stand-in for Minecraft's Block (intermediary class_2248): a kind of block, its description id and solidity.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2248 {
    private final String id;
    final boolean solid;
    private final Map<Property<?>, Object> defaults = new HashMap<>();

    public class_2248(String id, boolean solid, Property<?>... properties) {
        this.id = id;
        this.solid = solid;
        for (Property<?> property : properties) {
            defaults.put(property, property.initial);
        }
    }

    public class_2680 defaultState() {
        return new class_2680(this, defaults);
    }

    public String method_63499() {
        return id;
    }
}
