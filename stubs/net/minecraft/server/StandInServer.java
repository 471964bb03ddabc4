// Stand-in for the game's start (Minecraft is not served here): starts the mod, builds one string farm as a player
// would, uses its lever, lets water spread toward its wire once, ticks and prints what the world then holds.
package net.minecraft.server;

import net.fabricmc.loader.StandInLoader;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2401;
import net.minecraft.class_2533;
import net.minecraft.class_2537;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3609;
import net.minecraft.class_3610;
import net.minecraft.class_3965;

public final class StandInServer {
    public static void main(String[] args) throws Exception {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 200;
        StandInLoader.runEntrypoints("main");
        // Both the main and client entrypoints run here in one process, unlike Fabric, which runs
        // client entrypoints only on a client and server entrypoints on a dedicated server.
        StandInLoader.runEntrypoints("client");

        MinecraftServer server = new MinecraftServer();
        class_3218 level = new class_3218();
        server.levels.add(level);
        class_3222 player = new class_3222(0.5, 64, 5.5);
        level.players.add(player);
        class_2338 wire = buildFarm(level, 0, 64, 0);
        useLever(level, 0, 64, 0, player);
        new class_3609().method_15745(level, wire, level.method_8320(wire), class_2350.DOWN, new class_3610());
        for (int i = 0; i < ticks; i++) {
            server.method_3813(() -> true);
        }

        System.out.println("After " + ticks + " ticks: " + level.entities.stream().mapToInt(e -> e.stack.count()).sum()
                + " string in " + level.entities.size() + " stacks " + level.entities.stream().map(e -> e.stack).toList());
        System.out.println("Tripwire still stands: " + level.method_8320(wire).method_27852(class_2246.field_10589));
    }

    // A farm with its lever off: hooks at x and x + 4, water under the middle wire (returned), and a lever at
    // x + 1, y + 1, z + 1 on a block standing on an open trapdoor
    public static class_2338 buildFarm(class_3218 level, int x, int y, int z) {
        for (int i = 1; i <= 3; i++) {
            level.setBlock(new class_2338(x + i, y, z), class_2246.field_10589.defaultState());
        }
        level.setBlock(new class_2338(x + 2, y - 1, z), class_2246.field_10382.defaultState());
        placeHook(level, new class_2338(x, y, z), class_2350.EAST);
        placeHook(level, new class_2338(x + 4, y, z), class_2350.WEST);
        level.setBlock(new class_2338(x, y, z + 1), class_2246.OAK_TRAPDOOR.defaultState().with(class_2533.field_11631, true));
        level.setBlock(new class_2338(x, y + 1, z + 1), class_2246.STONE.defaultState());
        level.setBlock(new class_2338(x + 1, y + 1, z + 1), class_2246.field_10363.defaultState().with(class_2401.field_11177, class_2350.EAST));
        return new class_2338(x + 2, y, z);
    }

    public static void placeHook(class_3218 level, class_2338 pos, class_2350 facing) {
        class_2680 hook = class_2246.field_10348.defaultState().with(class_2537.field_11666, facing);
        level.setBlock(pos, hook);
        class_2537.method_10776(level, pos, hook, false, false, 0, null);
    }

    public static void useLever(class_3218 level, int x, int y, int z, class_3222 player) {
        class_2338 lever = new class_2338(x + 1, y + 1, z + 1);
        class_2246.field_10363.method_55766(level.method_8320(lever), level, lever, player, new class_3965());
    }
}
