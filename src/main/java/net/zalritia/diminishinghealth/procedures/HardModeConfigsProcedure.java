/*
 * Loads the hard-mode settings from the server config into the world's map variables when a player
 * triggers it. It also copies the client hardmode_visual option into that player's own variables.
 * It then derives the quarter, half and three-quarter marks of hardmode_threshold, which the
 * overlay checks compare threshold_current against. Both the world data and the player data are
 * flagged dirty so the values get synced.
 */
package net.zalritia.diminishinghealth.procedures;

import net.zalritia.diminishinghealth.ConfigFile;
import net.zalritia.diminishinghealth.ConfigFileClient;
import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class HardModeConfigsProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player) {
			DiminishingHealthModVariables.MapVariables.get(world).original_max_health = ConfigFile.SERVER.CFG_original_max_health
					.get();
			DiminishingHealthModVariables.MapVariables.get(world).hardmode_threshold = ConfigFile.SERVER.CFG_hardmode_threshold
					.get();
			DiminishingHealthModVariables.MapVariables.get(world).hardmode_loss = ConfigFile.SERVER.CFG_hardmode_loss
					.get();
			DiminishingHealthModVariables.MapVariables.get(world).old_hardmode = ConfigFile.SERVER.CFG_old_hardmode
					.get();
			DiminishingHealthModVariables.MapVariables.get(world).true_damage = ConfigFile.SERVER.CFG_true_damage
					.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			// The visual setting is applied only if the entity has the player-variables
			// capability; otherwise it is skipped without error.
			entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
				capability.hardmode_visual = ConfigFileClient.CLIENT.CFG_hardmode_visual.get();
				capability.markSyncDirty();
			});
			DiminishingHealthModVariables.MapVariables.get(world).decay_reset = ConfigFile.SERVER.CFG_decay_reset
					.get();
			DiminishingHealthModVariables.MapVariables.get(world).hardmode_chance = ConfigFile.SERVER.CFG_hardmode_chance
					.get();
			// These marks must be set after hardmode_threshold is loaded, and heart_25 before
			// heart_75: threshold 20 gives heart_25 5.0, heart_50 10.0, and heart_75 5.0 × 3 =
			// 15.0.
			DiminishingHealthModVariables.MapVariables.get(world).heart_25 = DiminishingHealthModVariables.MapVariables
					.get(world).hardmode_threshold / 4.0;
			DiminishingHealthModVariables.MapVariables.get(world).heart_50 = DiminishingHealthModVariables.MapVariables
					.get(world).hardmode_threshold / 2.0;
			DiminishingHealthModVariables.MapVariables.get(world).heart_75 = DiminishingHealthModVariables.MapVariables
					.get(world).heart_25 * 3;
			// A second dirty mark covers the fields written after the first one, including the
			// derived heart marks.
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
		}
	}
}
