/*
 * Logs a three-line startup banner through Stringduper's shared logger.
 */
package com.example;

public class StringDuperBanner {
	public static void printBanner() {
		Stringduper.LOGGER.info("=====================================");
		Stringduper.LOGGER.info("  StringDuper - tripwire string farms");
		Stringduper.LOGGER.info("=====================================");
	}
}
