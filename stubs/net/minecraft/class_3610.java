// Stand-in for Minecraft's FluidState (intermediary class_3610).
package net.minecraft;

public class class_3610 {
}
