// Stand-in for Minecraft's ItemEntity (intermediary class_1542): a dropped item stack.
package net.minecraft;

public class class_1542 {
    public final class_1799 stack;
    public int pickupDelay;

    /**
     * Level and position are dropped here, where Minecraft's entity keeps both.
     */
    public class_1542(class_1937 level, double x, double y, double z, class_1799 stack) {
        this.stack = stack;
    }

    public void method_6988() {
        pickupDelay = 10;
    }
}
