/*
 * Tests string farms end to end: each test builds farms with StandInServer.buildFarm and powers a
 * lever, then most tick the server and count the item entities added to the level. Together they
 * cover registering and losing a farm, what keeps one idle, the three active-farm caps and when
 * water may enter its tripwire. setUp reloads the config before each test, so caps that one test
 * changes do not carry over.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.fabricmc.loader.StandInLoader;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2401;
import net.minecraft.class_2533;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3609;
import net.minecraft.class_3610;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.StandInServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The handler keeps its state in statics: each test builds at its own x in its own level
class FarmTest {
    private static int nextX;

    /**
     * JUnit makes an instance per test, so the first test builds at x = 100, the next at 200.
     */
    private final int x = nextX += 100;
    private final MinecraftServer server = new MinecraftServer();
    private final class_3218 level = new class_3218();
    private final class_3222 player = new class_3222(x, 64, 5);

    @BeforeAll
    static void start() throws Exception {
        // Without the file the entrypoints write the defaults, which setUp then reloads.
        Files.deleteIfExists(StringduperTest.CONFIG);
        StandInLoader.runEntrypoints("main");
    }

    @BeforeEach
    void setUp() {
        ConfigManager.load();
        server.levels.add(level);
        level.players.add(player);
    }

    @Test
    void brokenHooksLeaveTheRegistryAndUsingTheLeverRegistersThemAgain() {
        StandInServer.buildFarm(level, x, 64, 0);
        class_2338 west = new class_2338(x, 64, 0), east = new class_2338(x + 4, 64, 0);
        class_2680 westHook = level.method_8320(west), eastHook = level.method_8320(east);
        // Hooks are cleared for one tick, then put back by setBlock without the hook state
        // calculation: a powered lever alone must not restart the farm.
        level.setBlock(west, class_2246.AIR.defaultState());
        level.setBlock(east, class_2246.AIR.defaultState());
        server.method_3813(() -> true);
        level.setBlock(west, westHook);
        level.setBlock(east, eastHook);
        setLever(true);
        assertEquals(-1, ticksToNextDrop());

        setLever(false);
        // Using the lever brings the farm back: first drop within 23 ticks, the next exactly 20
        // later, the default spawnIntervalTicks.
        StandInServer.useLever(level, x, 64, 0, player);
        assertTrue(ticksToNextDrop() <= 23);
        assertEquals(20, ticksToNextDrop());
        assertEquals(2, level.entities.size());
        assertEquals(2, level.entities.get(1).stack.count());
    }

    @Test
    void hooksRegisteredByTheirStateCalculationDropString() {
        StandInServer.buildFarm(level, x, 64, 0);
        setLever(true);
        assertTrue(ticksToNextDrop() > 0);
        assertEquals(2, level.entities.get(0).stack.count());
    }

    @Test
    void waterIsKeptOutOfAnAttachedTriggeredTripwireOnly() {
        class_2338 wire = StandInServer.buildFarm(level, x, 64, 0);
        class_2338 loose = wire.method_10069(0, 1, 0);
        // This wire has default properties, so it is not attached: water must replace it but not
        // the farm's wire.
        level.setBlock(loose, class_2246.field_10589.defaultState());
        setLever(true);
        spread(wire);
        spread(loose);
        assertTrue(level.method_8320(wire).method_27852(class_2246.field_10589));
        assertTrue(level.method_8320(loose).method_27852(class_2246.field_10382));

        // Once this trapdoor sits at (x, 64, 1), the farm's wire takes water.
        level.setBlock(new class_2338(x, 64, 1), class_2246.OAK_TRAPDOOR.defaultState().with(class_2533.field_11631, false));
        spread(wire);
        assertTrue(level.method_8320(wire).method_27852(class_2246.field_10382));
    }

    @Test
    void farmStaysIdleWithoutWaterPoweredLeverOrNearbyPlayer() {
        class_2338 water = StandInServer.buildFarm(level, x, 64, 0).method_10074();
        level.setBlock(water, class_2246.AIR.defaultState());
        setLever(true);
        assertEquals(-1, ticksToNextDrop());

        // A water cauldron below the wire must also serve as water.
        level.setBlock(water, class_2246.field_27097.defaultState());
        setLever(false);
        assertEquals(-1, ticksToNextDrop());

        setLever(true);
        // Same x and y, z 64.6 then 64.4: the first must be too far away, the second near enough.
        level.players.set(0, new class_3222(x + 2.5, 64.5, 64.6));
        assertEquals(-1, ticksToNextDrop());

        level.players.set(0, new class_3222(x + 2.5, 64.5, 64.4));
        assertTrue(ticksToNextDrop() > 0);
    }

    @Test
    void capsLimitHowManyFarmsDrop() {
        StandInServer.buildFarm(level, x, 64, 0);
        StandInServer.buildFarm(level, x, 64, 10);
        setLever(true);
        // setLever only reaches the first farm's lever; the second farm's lever is turned on by
        // using it.
        StandInServer.useLever(level, x, 64, 10, player);
        StringDuperConfig config = ConfigManager.getConfig();
        // Uncapped, both farms drop by the first drop tick; each cap set to 1 in turn cuts that to
        // one.
        assertEquals(2, dropsAtNextDrop());
        config.maxActiveFarms = 1;
        assertEquals(1, dropsAtNextDrop());
        config.maxActiveFarms = 100;
        config.maxActiveFarmsPerWorld = 1;
        assertEquals(1, dropsAtNextDrop());
        config.maxActiveFarmsPerWorld = 50;
        config.maxActiveFarmsPerPlayer = 1;
        assertEquals(1, dropsAtNextDrop());
    }

    @Test
    void aFarmWhoseWireCrossesAnActiveOneStaysIdle() {
        StandInServer.buildFarm(level, x, 64, 0);
        // A second wire along x+2, between hooks at z -2 and z 2, crosses the first at z 0.
        level.setBlock(new class_2338(x + 2, 64, -1), class_2246.field_10589.defaultState());
        level.setBlock(new class_2338(x + 2, 64, 1), class_2246.field_10589.defaultState());
        StandInServer.placeHook(level, new class_2338(x + 2, 64, -2), class_2350.SOUTH);
        StandInServer.placeHook(level, new class_2338(x + 2, 64, 2), class_2350.NORTH);
        setLever(true);
        assertEquals(1, dropsAtNextDrop());
    }

    /**
     * A farm built at (x, 64, 0) has its lever here; its power is set without using it.
     */
    private void setLever(boolean powered) {
        class_2338 lever = new class_2338(x + 1, 65, 1);
        level.setBlock(lever, level.method_8320(lever).with(class_2401.field_11265, powered));
    }

    private void spread(class_2338 pos) {
        new class_3609().method_15745(level, pos, level.method_8320(pos), class_2350.DOWN, new class_3610());
    }

    // Ticks until string drops: the ticks it took, or -1 when none dropped in 100 ticks
    private int ticksToNextDrop() {
        int before = level.entities.size();
        for (int tick = 1; tick <= 100; tick++) {
            server.method_3813(() -> true);
            if (level.entities.size() > before) {
                return tick;
            }
        }
        return -1;
    }

    /**
     * Entities added up to the first drop, 0 if none came in 100 ticks; the next call starts from
     * that tick.
     */
    private int dropsAtNextDrop() {
        int before = level.entities.size();
        ticksToNextDrop();
        return level.entities.size() - before;
    }
}
