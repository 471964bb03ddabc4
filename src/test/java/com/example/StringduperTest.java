/*
 * Runs the main entrypoints against config/stringduper.json and checks the loaded config: a
 * missing file is written with the defaults, given keys replace only their own defaults, and an
 * empty or malformed file leaves spawnIntervalTicks at its default of 20.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.StandInLoader;

import org.junit.jupiter.api.Test;

class StringduperTest {
    static final Path CONFIG = Path.of("config", "stringduper.json");

    @Test
    void entrypointsLoadTheConfigWritingDefaultsWhenMissing() throws Exception {
        Files.deleteIfExists(CONFIG);
        StandInLoader.runEntrypoints("main");
        StandInLoader.runEntrypoints("client");
        // Comparing parsed JSON trees ignores the pretty-printing whitespace of the written file.
        assertEquals(new Gson().toJsonTree(new StringDuperConfig()), JsonParser.parseString(Files.readString(CONFIG)));
        assertEquals(20, ConfigManager.getConfig().spawnIntervalTicks);

        Files.writeString(CONFIG, "{\"spawnIntervalTicks\": 40, \"maxActiveFarmsPerPlayer\": 3}");
        StandInLoader.runEntrypoints("main");
        assertEquals(40, ConfigManager.getConfig().spawnIntervalTicks);
        assertEquals(3, ConfigManager.getConfig().maxActiveFarmsPerPlayer);
        assertEquals(100, ConfigManager.getConfig().maxActiveFarms);

        Files.writeString(CONFIG, "");
        StandInLoader.runEntrypoints("main");
        assertEquals(20, ConfigManager.getConfig().spawnIntervalTicks);
        // Malformed JSON fails to parse, so the defaults loaded from the empty file in the
        // previous step stay.
        Files.writeString(CONFIG, "{bad");
        StandInLoader.runEntrypoints("main");
        assertEquals(20, ConfigManager.getConfig().spawnIntervalTicks);
        Files.delete(CONFIG);
    }
}
