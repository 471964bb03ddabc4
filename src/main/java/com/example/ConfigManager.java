/*
 * Keeps one shared StringDuperConfig that load() replaces from config/stringduper.json and
 * getConfig() returns as the live object, so changes to its fields are seen by every later reader.
 */
package com.example;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

public class ConfigManager {
	private static final Path CONFIG_PATH = Path.of("config", "stringduper.json");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	private static StringDuperConfig config = new StringDuperConfig();

	// Reads config/stringduper.json, writing the defaults there when it is missing
	public static void load() {
		try {
			if (Files.exists(CONFIG_PATH)) {
				// An empty file parses to null and falls back to defaults; keys missing from the
				// JSON keep their field defaults.
				config = Objects.requireNonNullElseGet(GSON.fromJson(Files.readString(CONFIG_PATH), StringDuperConfig.class), StringDuperConfig::new);
			} else {
				config = new StringDuperConfig();
				Files.createDirectories(CONFIG_PATH.getParent());
				Files.writeString(CONFIG_PATH, GSON.toJson(config));
			}
		} catch (IOException | JsonParseException e) {
			// On failure the config loaded before stays in place.
			Stringduper.LOGGER.error("Could not load {}", CONFIG_PATH, e);
		}
	}

	public static StringDuperConfig getConfig() {
		return config;
	}
}
