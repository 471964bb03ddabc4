/*
 * Fabric entry point that loads the configuration through ConfigManager first, then prints the
 * banner and logs that initialization finished.
 */
package com.example;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Stringduper implements ModInitializer {
	public static final String MOD_ID = "stringduper";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		ConfigManager.load();
		StringDuperBanner.printBanner();
		LOGGER.info("StringDuper Mod initialized!");
	}
}
