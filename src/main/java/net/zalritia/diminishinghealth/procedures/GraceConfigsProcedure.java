/*
 * Copies the three grace toggles and three grace durations from the server config into the world's
 * map variables when a player triggers it, then flags the map variables for syncing so clients get
 * the new values.
 */
package net.zalritia.diminishinghealth.procedures;

import net.zalritia.diminishinghealth.ConfigFile;
import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class GraceConfigsProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// Non-player entities are ignored, so the grace config is only pulled in when a player
		// triggers the procedure.
		if (entity instanceof Player) {
			DiminishingHealthModVariables.MapVariables.get(world).grace_sleep_toggle = ConfigFile.SERVER.CFG_grace_sleep_toggle
					.get();
			DiminishingHealthModVariables.MapVariables.get(world).grace_firstdeath_toggle = ConfigFile.SERVER.CFG_grace_firstdeath_toggle
					.get();
			DiminishingHealthModVariables.MapVariables.get(world).grace_determination_toggle = ConfigFile.SERVER.CFG_grace_determination_toggle
					.get();
			DiminishingHealthModVariables.MapVariables.get(world).grace_sleep_duration = ConfigFile.SERVER.CFG_grace_sleep_duration
					.get();
			DiminishingHealthModVariables.MapVariables.get(world).grace_firstdeath_duration = ConfigFile.SERVER.CFG_grace_firstdeath_duration
					.get();
			DiminishingHealthModVariables.MapVariables.get(world).grace_determination_duration = ConfigFile.SERVER.CFG_grace_determination_duration
					.get();
			// Called once after all six assignments, so the sync is requested only when every
			// grace value has been written.
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
		}
	}
}
