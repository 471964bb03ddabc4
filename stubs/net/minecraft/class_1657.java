// Stand-in for Minecraft's Player (intermediary class_1657).
package net.minecraft;

public class class_1657 {
}
