package com.example;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigManager {
	private static final Path CONFIG_PATH = Path.of("config", "stringduper.json");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	private static StringDuperConfig config = new StringDuperConfig();

	// Reads config/stringduper.json, writing the defaults there when it is missing
	public static void load() {
		try {
			if (Files.exists(CONFIG_PATH)) {
				config = GSON.fromJson(Files.readString(CONFIG_PATH), StringDuperConfig.class);
			} else {
				config = new StringDuperConfig();
				Files.createDirectories(CONFIG_PATH.getParent());
				Files.writeString(CONFIG_PATH, GSON.toJson(config));
			}
		} catch (IOException e) {
			Stringduper.LOGGER.error("Could not load {}", CONFIG_PATH, e);
		}
	}

	public static StringDuperConfig getConfig() {
		return config;
	}
}
