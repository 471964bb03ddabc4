// Stand-in for Minecraft's ServerPlayer (intermediary class_3222): a player standing at one place.
package net.minecraft;

import java.util.UUID;

public class class_3222 extends class_1657 {
    private final UUID uuid = UUID.randomUUID();
    private final double x, y, z;

    public class_3222(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_5649(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public UUID method_5667() {
        return uuid;
    }
}
