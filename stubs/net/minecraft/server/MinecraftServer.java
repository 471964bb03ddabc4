// Stand-in for Minecraft's MinecraftServer: its levels, and a tick that has nothing of its own to do here.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.class_3218;

public class MinecraftServer {
    public final List<class_3218> levels = new ArrayList<>();

    public Iterable<class_3218> method_3738() {
        return levels;
    }

    public void method_3813(BooleanSupplier hasTimeLeft) {
    }
}
