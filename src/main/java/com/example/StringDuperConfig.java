/*
 * Fields Gson fills from the config file; the initializers give the defaults for a missing file or
 * key.
 */
package com.example;

public class StringDuperConfig {
	public boolean debugMode = false;
	public int maxActiveFarms = 100;
	public int maxActiveFarmsPerWorld = 50;
	public int maxActiveFarmsPerPlayer = -1; // -1 means no cap
	public int spawnIntervalTicks = 20;
	public int feedbackCooldownTicks = 200;
}
