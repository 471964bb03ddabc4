/*
 * Detects tripwire string farms on every server tick and spawns string items from the ones that
 * qualify. onServerTickPost walks the per-dimension hook registry filled by registerIfHook. It
 * pairs each hook with an opposing hook along its facing and checks the tripwire between them
 * through buildFarmStructure and findTripwireChain. It then requires a wet chain block, a powered
 * lever over an open trapdoor and a nearby player before applying global, per-world and per-player
 * caps. Structure results are cached per chain ID and rebuilt only on validation ticks. All state
 * lives in static maps that persist across ticks.
 */
package com.example;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2401;
import net.minecraft.class_2533;
import net.minecraft.class_2537;
import net.minecraft.class_2538;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;

public class StringDuperEventHandler {
	private static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Upper bound on tripwire blocks between two hooks; scanForOppositeHook looks up to 43 blocks
	 * ahead so that a 42-block chain plus its far hook fits.
	 */
	private static final int MAX_CHAIN_LENGTH = 42;
	private static final int VALIDATION_INTERVAL_TICKS = 4; // Full structural scan every 4 ticks
	private static final int STRUCTURAL_CACHE_TTL = 20; // Cached structure results expire after 20 ticks
	/**
	 * Compared squared (4096) against each player's distance to the wet block's centre.
	 */
	private static final double PLAYER_PROXIMITY_RADIUS = 64.0;

	// Registry of all eligible trip hooks by dimension, stored as long encoded positions.
	private static final Map<class_5321<class_1937>, Set<Long>> hooksByDimension = new HashMap<>();

	// Caches and trackers
	private static final Map<String, CachedFarm> farmCache = new HashMap<>();
	/**
	 * Ticks counted toward the next spawn, per chain ID; reset to 0 when a spawn fires and pruned
	 * at the end of any tick in which the chain is not active.
	 */
	private static final Map<String, Integer> spawnCounters = new HashMap<>();
	/**
	 * Last partner found for a hook; rechecked before each use and dropped when the hook breaks or
	 * no partner is found.
	 */
	private static final Map<class_2338, class_2338> hookToOppositeCache = new HashMap<>();
	/**
	 * Tick of the last failure report per chain ID, used only to rate-limit logging; entries are
	 * never pruned here.
	 */
	private static final Map<String, Integer> lastReportTick = new HashMap<>();

	/**
	 * Counts calls to onServerTickPost and drives the validation interval, cache age and report
	 * cooldown, so it assumes exactly one call per server tick.
	 */
	private static int globalTick = 0;

	public static void onServerTickPost(MinecraftServer server) {
		if (server == null) return;

		globalTick++;
		StringDuperConfig config = ConfigManager.getConfig();
		// True on ticks 4, 8, 12 and so on; on other ticks only unexpired cached structures can be
		// used.
		boolean doFullValidation = (globalTick % VALIDATION_INTERVAL_TICKS) == 0;

		// Structures active this global server tick
		List<FarmStructure> activeFarms = new ArrayList<>();
		// These tallies are rebuilt every tick, so caps limit farms active in this tick, filled in
		// the order hooks are visited.
		Map<UUID, Integer> activeFarmsPerPlayer = new HashMap<>();
		Map<class_5321<class_1937>, Integer> activeFarmsPerWorld = new HashMap<>();
		int totalActiveFarms = 0;

		for (class_3218 level : server.method_3738()) {
			Set<Long> hooks = hooksByDimension.get(level.method_27983());

			if (hooks == null || hooks.isEmpty()) continue;

			// An explicit iterator lets broken hooks be removed from the set while it is being
			// walked.
			Iterator<Long> it = hooks.iterator();
			while (it.hasNext()) {
				long encodedPos = it.next();
				class_2338 hookPos = class_2338.method_10092(encodedPos);

				// Is hook still in the world?
				if (!level.method_8320(hookPos).method_27852(class_2246.field_10348)) {
					it.remove(); // Clean up broken hook
					hookToOppositeCache.remove(hookPos);
					continue;
				}

				class_2680 hookState = level.method_8320(hookPos);
				class_2350 hookFacing = hookState.method_11654(class_2537.field_11666);
				if (hookFacing == null) continue;

				// Resolve opposite hook position (from cache or linear scan)
				class_2338 oppositePos = hookToOppositeCache.get(hookPos);
				// A cached partner is used only if it is still a hook facing exactly opposite this
				// one; otherwise the line is rescanned.
				boolean cachedOppositeValid = false;

				if (oppositePos != null) {
					class_2680 oppositeState = level.method_8320(oppositePos);
					if (oppositeState.method_27852(class_2246.field_10348)) {
						class_2350 oppositeFacing = oppositeState.method_11654(class_2537.field_11666);
						if (oppositeFacing == hookFacing.method_10153()) {
							cachedOppositeValid = true;
						}
					}
				}

				if (!cachedOppositeValid) {
					oppositePos = scanForOppositeHook(level, hookPos, hookFacing);
					if (oppositePos != null) {
						hookToOppositeCache.put(hookPos, oppositePos);
					} else {
						hookToOppositeCache.remove(hookPos);
					}
				}

				if (oppositePos == null) continue; // Unpaired hook

				// Create deterministic Chain ID based on the bounding box of the hook pair
				String chainId = generateChainId(hookPos, oppositePos);

				// Retrieve or build FarmStructure (Structure Caching Logic)
				CachedFarm cached = farmCache.get(chainId);
				FarmStructure farm;
				boolean structureOk;

				// Example: a structure validated at tick 40 is reused through tick 59; at tick 60
				// its age is 20, so it is rebuilt, which can happen then because 60 is divisible
				// by 4.
				if (cached != null && (globalTick - cached.validatedAtTick) < STRUCTURAL_CACHE_TTL) {
					// Reuse cached structure
					structureOk = cached.structureValid;
					farm = cached.farm;
				} else {
					// Need to perform validation:
					// Only perform this heavy scan once every 4 ticks
					if (!doFullValidation) {
						continue; // Skip structural work entirely on normal steady-state ticks
					}

					// Perform direct connectivity and blockstate check
					farm = buildFarmStructure(level, hookPos, hookState, hookFacing, oppositePos, chainId);
					structureOk = (farm != null);

					// Cache the validation results (true or false)
					farmCache.put(chainId, new CachedFarm(farm, structureOk, globalTick));
				}

				if (structureOk && farm != null) {
					// Check for Bounding Box Collisions to skip duplicated/overlapping farms
					boolean collides = false;
					for (FarmStructure active : activeFarms) {
						// Same structure, or spatial bounding boxes intersect
						if (active.chainId.equals(farm.chainId)) {
							collides = true;
							break;
						}
						// Boxes are inclusive on both ends, so farms sharing a single boundary
						// block still collide, and the farm visited first wins.
						if (farm.boundingBox.intersects(active.boundingBox)) {
							collides = true;
							break;
						}
					}

					if (collides) {
						if (config.debugMode) {
							LOGGER.info("[StringDuper] Farm temporarily suppressed due to overlap (Chain ID: {}) at {}", chainId, hookPos.method_23854());
						}
						continue;
					}

					// Run all player-dependent real-time checks (lever & player proximity)
					class_2338 wetBlock = findWetChainBlock(level, farm);
					if (wetBlock == null) {
						reportFailure(chainId, "No adjacent water or water cauldron found", level, hookPos);
						continue;
					}

					// Check active lever/trapdoor trigger around the chain's wet block (3 horizontal, 2 vertical radius)
					if (!isLeverPowered(level, wetBlock, 3, 2)) {
						reportFailure(chainId, "Required lever/trapdoor trigger is unpowered or missing", level, hookPos);
						continue;
					}

					// Check player proximity (64 block sphere range)
					List<class_3222> nearbyPlayers = getNearbyPlayers(level, wetBlock, PLAYER_PROXIMITY_RADIUS);
					if (nearbyPlayers.isEmpty()) {
						reportFailure(chainId, "No nearby player within " + PLAYER_PROXIMITY_RADIUS + " blocks", level, hookPos);
						continue;
					}

					// Determine closest player for per-player farm cap limits
					class_3222 closestPlayer = null;
					double closestDistSq = Double.MAX_VALUE;
					for (class_3222 player : nearbyPlayers) {
						double distSq = player.method_5649(
								wetBlock.method_10263() + 0.5,
								wetBlock.method_10264() + 0.5,
								wetBlock.method_10260() + 0.5
						);
						if (distSq < closestDistSq) {
							closestDistSq = distSq;
							closestPlayer = player;
						}
					}

					// Check global and per-dimension/player caps
					if (totalActiveFarms >= config.maxActiveFarms) {
						reportFailure(chainId, "Global active farm cap reached (" + config.maxActiveFarms + ")", level, hookPos);
						continue;
					}

					int worldFarms = activeFarmsPerWorld.getOrDefault(level.method_27983(), 0);
					if (worldFarms >= config.maxActiveFarmsPerWorld) {
						reportFailure(chainId, "World active farm cap reached (" + config.maxActiveFarmsPerWorld + ")", level, hookPos);
						continue;
					}

					// A per-player cap of -1 disables that check; the global and world caps have
					// no such value.
					if (closestPlayer != null && config.maxActiveFarmsPerPlayer != -1) {
						int playerFarms = activeFarmsPerPlayer.getOrDefault(closestPlayer.method_5667(), 0);
						if (playerFarms >= config.maxActiveFarmsPerPlayer) {
							reportFailure(chainId, "Player active farm cap reached (" + config.maxActiveFarmsPerPlayer + ")", level, hookPos);
							continue;
						}
					}

					// Target is active! Register to active list
					totalActiveFarms++;
					activeFarmsPerWorld.put(level.method_27983(), worldFarms + 1);
					if (closestPlayer != null) {
						activeFarmsPerPlayer.put(closestPlayer.method_5667(), activeFarmsPerPlayer.getOrDefault(closestPlayer.method_5667(), 0) + 1);
					}
					activeFarms.add(farm);

					// Apply throughput logic (Spawn intervals and capped amounts)
					int ticks = spawnCounters.getOrDefault(chainId, 0) + 1;
					if (ticks >= config.spawnIntervalTicks) {
						spawnCounters.put(chainId, 0);

						// Spawn amount is 10% of the spawn interval
						int amount = (int) Math.round(config.spawnIntervalTicks * 0.1);
						if (amount > 0) {
							spawnString(level, wetBlock, farm.chainDir, amount);
						}
					} else {
						spawnCounters.put(chainId, ticks);
					}
				}
			}
		}

		// Cleanup dead counters & caches
		Set<String> activeChainIds = new HashSet<>();
		for (FarmStructure active : activeFarms) {
			activeChainIds.add(active.chainId);
		}

		spawnCounters.keySet().retainAll(activeChainIds);
		farmCache.keySet().retainAll(activeChainIds);
	}

	// Inner classes to represent a chain structure, bounding boxes, and caching frameworks
	public static class BoundingBox {
		public final int minX, minY, minZ, maxX, maxY, maxZ;

		public BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
			this.minX = minX;
			this.minY = minY;
			this.minZ = minZ;
			this.maxX = maxX;
			this.maxY = maxY;
			this.maxZ = maxZ;
		}

		/**
		 * Per-axis overlap test; boxes that only touch at one coordinate still count as
		 * intersecting.
		 */
		public boolean intersects(BoundingBox other) {
			return this.minX <= other.maxX && this.maxX >= other.minX &&
					this.minY <= other.maxY && this.maxY >= other.minY &&
					this.minZ <= other.maxZ && this.maxZ >= other.minZ;
		}
	}

	/**
	 * One validated hook pair: hook1 is the hook the scan started from, chainDir is that hook's
	 * facing and chainBlocks lists the tripwire positions between the hooks in order from hook1.
	 */
	private static class FarmStructure {
		final String chainId;
		final List<class_2338> chainBlocks;
		final class_2350 chainDir;
		final class_2338 hook1;
		final class_2338 hook2;
		final BoundingBox boundingBox;

		FarmStructure(String chainId, List<class_2338> chainBlocks, class_2350 chainDir, class_2338 hook1, class_2338 hook2) {
			this.chainId = chainId;
			this.chainBlocks = chainBlocks;
			this.chainDir = chainDir;
			this.hook1 = hook1;
			this.hook2 = hook2;

			// Compute spatial bounding box representing the hook pair space
			int minX = Math.min(hook1.method_10263(), hook2.method_10263());
			int maxX = Math.max(hook1.method_10263(), hook2.method_10263());
			int minY = Math.min(hook1.method_10264(), hook2.method_10264());
			int maxY = Math.max(hook1.method_10264(), hook2.method_10264());
			int minZ = Math.min(hook1.method_10260(), hook2.method_10260());
			int maxZ = Math.max(hook1.method_10260(), hook2.method_10260());
			this.boundingBox = new BoundingBox(minX, minY, minZ, maxX, maxY, maxZ);
		}
	}

	/**
	 * validatedAtTick is compared with globalTick to expire the entry; farm is null exactly when
	 * structureValid is false.
	 */
	private static class CachedFarm {
		final FarmStructure farm;
		final boolean structureValid;
		final int validatedAtTick;

		CachedFarm(FarmStructure farm, boolean structureValid, int tick) {
			this.farm = farm;
			this.structureValid = structureValid;
			this.validatedAtTick = tick;
		}
	}

	/**
	 * Returns null when the blocks between the hooks do not form a complete tripwire chain.
	 */
	private static FarmStructure buildFarmStructure(class_1937 level, class_2338 hookPos, class_2680 hookState, class_2350 hookFacing, class_2338 oppositePos, String chainId) {
		List<class_2338> chain = findTripwireChain(level, hookPos, oppositePos, hookFacing);
		if (chain != null && !chain.isEmpty()) {
			return new FarmStructure(chainId, chain, hookFacing, hookPos, oppositePos);
		}
		return null;
	}

	/**
	 * Walks up to MAX_CHAIN_LENGTH + 1 blocks from start along dir. The first hook met decides the
	 * result: it is returned if it faces back toward start, otherwise the scan yields null. A
	 * block for which method_51367 is true and which is not tripwire also stops the search with
	 * null.
	 */
	private static class_2338 scanForOppositeHook(class_1937 level, class_2338 start, class_2350 dir) {
		for (int i = 1; i <= MAX_CHAIN_LENGTH + 1; i++) {
			class_2338 check = start.method_10079(dir, i);
			class_2680 state = level.method_8320(check);

			if (state.method_27852(class_2246.field_10348)) {
				class_2350 facing = state.method_11654(class_2537.field_11666);
				if (facing == dir.method_10153()) {
					return check;
				}
				return null;
			}

			if (state.method_51367() && !state.method_27852(class_2246.field_10589)) {
				return null;
			}
		}

		return null;
	}

	/**
	 * Stricter than scanForOppositeHook: every block from hook1 up to hook2 must be tripwire with
	 * field_11683 set, or the result is null. Example: hooks five blocks apart yield four chain
	 * blocks; adjacent hooks yield an empty list, which also becomes null.
	 */
	private static List<class_2338> findTripwireChain(class_1937 level, class_2338 hook1, class_2338 hook2, class_2350 dir) {
		List<class_2338> blocks = new ArrayList<>();
		class_2338 current = hook1.method_10079(dir, 1);

		// Ends only on reaching hook2, so hook2 must lie along dir from hook1; the length check
		// below stops the loop after 43 blocks regardless.
		while (!current.equals(hook2)) {
			class_2680 state = level.method_8320(current);

			if (!state.method_27852(class_2246.field_10589)) {
				return null;
			}

			if (!state.method_11654(class_2538.field_11683)) {
				return null;
			}

			blocks.add(current.method_10062()); // Store immutable position
			current = current.method_10079(dir, 1);

			if (blocks.size() > MAX_CHAIN_LENGTH) {
				return null;
			}
		}

		return blocks.isEmpty() ? null : blocks;
	}

	/**
	 * Checks all six neighbours of each chain block and returns the first block touching water or
	 * a water cauldron, or null if none does.
	 */
	private static class_2338 findWetChainBlock(class_1937 level, FarmStructure farm) {
		for (class_2338 cp : farm.chainBlocks) {
			for (class_2350 dir : class_2350.values()) {
				class_2680 adj = level.method_8320(cp.method_10093(dir));
				if (adj.method_27852(class_2246.field_10382) || adj.method_27852(class_2246.field_27097)) {
					return cp;
				}
			}
		}
		return null;
	}

	/**
	 * Filters the level's players by squared distance to the block centre; a player exactly at the
	 * radius counts as nearby.
	 */
	private static List<class_3222> getNearbyPlayers(class_3218 level, class_2338 center, double radius) {
		double radiusSq = radius * radius;
		return level.method_18766(player ->
						player.method_5649(
								center.method_10263() + 0.5,
								center.method_10264() + 0.5,
								center.method_10260() + 0.5) <= radiusSq
		);
	}

	/**
	 * Scans a box around center; with the radii 3 and 2 used by both callers that is 7 × 5 × 7 =
	 * 245 blocks. It succeeds on the first powered lever whose attached block has an open trapdoor
	 * directly below it.
	 */
	private static boolean isLeverPowered(class_1937 level, class_2338 center, int xzRadius, int yRadius) {
		for (int dx = -xzRadius; dx <= xzRadius; dx++) {
			for (int dy = -yRadius; dy <= yRadius; dy++) {
				for (int dz = -xzRadius; dz <= xzRadius; dz++) {
					class_2338 leverPos = center.method_10069(dx, dy, dz);
					class_2680 leverState = level.method_8320(leverPos);

					if (leverState.method_27852(class_2246.field_10363) &&
							leverState.method_11654(class_2401.field_11265) && // powered=true
							leverState.method_28498(class_2401.field_11177)) { // has a facing property

						// Steps one block against the lever's facing to the block it is treated as
						// attached to, then one block down to look for the trapdoor.
						class_2350 attachDir = leverState.method_11654(class_2401.field_11177).method_10153();
						class_2338 attachedPos = leverPos.method_10093(attachDir);
						class_2338 belowAttached = attachedPos.method_10074();
						class_2680 belowState = level.method_8320(belowAttached);

						// The trapdoor is matched by a substring of the method_63499 string, so
						// any block whose string contains "trapdoor" and has an open property that
						// is true qualifies.
						if (belowState.method_26204().method_63499().contains("trapdoor") &&
								belowState.method_28498(class_2533.field_11631) && // has an open property
								belowState.method_11654(class_2533.field_11631)) { // open=true
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Spawns a single item entity holding all amount units at the block centre.
	 */
	private static void spawnString(class_1937 level, class_2338 pos, class_2350 chainDir, int amount) {
		double cx = pos.method_10263() + 0.5;
		double cy = pos.method_10264() + 0.5;
		double cz = pos.method_10260() + 0.5;

		if (ConfigManager.getConfig().debugMode) {
			LOGGER.info("[StringDuper] Spawning {} string items for wet block at {}", amount, pos);
		}

		class_1542 entity = new class_1542(level, cx, cy, cz, new class_1799(class_1802.field_8276, amount));
		entity.method_6988(); // Default pickup delay
		level.method_8649(entity);
	}

	// Cache helper: Register a trip hook into the per-dimension registry
	public static void registerIfHook(class_1937 level, class_2338 pos) {
		class_2680 state = level.method_8320(pos);
		if (state.method_27852(class_2246.field_10348)) {
			hooksByDimension.computeIfAbsent(level.method_27983(), k -> new HashSet<>()).add(pos.method_10063());
		}
	}

	/**
	 * Checks a tripwire block about to be filled by a fluid.
	 * Returns true if it is an attached tripwire with a powered lever/trapdoor trigger nearby.
	 */
	public static boolean onFluidPlaceBlock(class_1937 level, class_2338 pos, class_2680 current) {
		if (!current.method_27852(class_2246.field_10589)) return false;
		if (!current.method_11654(class_2538.field_11683)) return false;

		// Check for nearby connected lever
		if (isLeverPowered(level, pos, 3, 2)) {
			return true;
		}

		return false;
	}

	private static void reportFailure(String chainId, String reason, class_1937 level, class_2338 pos) {
		reportFailure(chainId, reason, level, pos, false);
	}

	private static void reportFailure(String chainId, String reason, class_1937 level, class_2338 pos, boolean debugOnly) {
		StringDuperConfig config = ConfigManager.getConfig();
		// The default makes the first report for a chain ID always pass. Example: with a cooldown
		// of 100, a report at tick 7 blocks further reports until tick 107.
		int last = lastReportTick.getOrDefault(chainId, -config.feedbackCooldownTicks);

		if (globalTick - last >= config.feedbackCooldownTicks) {
			// The timestamp advances even when debugMode is off, so turning debug on mid-cooldown
			// shows nothing until the cooldown ends.
			lastReportTick.put(chainId, globalTick);

			if (config.debugMode) {
				LOGGER.info("[StringDuper] Farm disabled at {} (Chain ID: {}): {}", pos.method_23854(), chainId, reason);
			}
		}
	}

	/**
	 * Example: hooks at (10, 64, 5) and (10, 64, 0) give "10_64_0_10_64_5", min corner first,
	 * regardless of argument order.
	 */
	private static String generateChainId(class_2338 hook1, class_2338 hook2) {
		int minX = Math.min(hook1.method_10263(), hook2.method_10263());
		int maxX = Math.max(hook1.method_10263(), hook2.method_10263());
		int minY = Math.min(hook1.method_10264(), hook2.method_10264());
		int maxY = Math.max(hook1.method_10264(), hook2.method_10264());
		int minZ = Math.min(hook1.method_10260(), hook2.method_10260());
		int maxZ = Math.max(hook1.method_10260(), hook2.method_10260());

		return minX + "_" + minY + "_" + minZ + "_" + maxX + "_" + maxY + "_" + maxZ;
	}
}
