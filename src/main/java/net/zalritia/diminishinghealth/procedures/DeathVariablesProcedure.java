/*
 * Copies five server config values into the world's shared map variables when the given entity is
 * a player, then marks those variables dirty for syncing. Each value is written through its own
 * MapVariables lookup on the same world. Non-player or null entities leave everything unchanged.
 */
package net.zalritia.diminishinghealth.procedures;

import net.zalritia.diminishinghealth.ConfigFile;
import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class DeathVariablesProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		// A null entity gives no player context, so nothing is copied.
		if (entity == null)
			return;
		// Mobs and other non-player entities skip the copy entirely.
		if (entity instanceof Player) {
			{
				DiminishingHealthModVariables.MapVariables _vars = DiminishingHealthModVariables.MapVariables.get(world);
				_vars.timer_reset = ConfigFile.SERVER.CFG_timer_reset.get();
			}
			{
				DiminishingHealthModVariables.MapVariables _vars = DiminishingHealthModVariables.MapVariables.get(world);
				_vars.determination_cooldown_deaths = ConfigFile.SERVER.CFG_determination_cooldown_deaths.get();
			}
			{
				DiminishingHealthModVariables.MapVariables _vars = DiminishingHealthModVariables.MapVariables.get(world);
				_vars.toggle_determination = ConfigFile.SERVER.CFG_toggle_determination.get();
			}
			{
				DiminishingHealthModVariables.MapVariables _vars = DiminishingHealthModVariables.MapVariables.get(world);
				_vars.deaths_for_determination = ConfigFile.SERVER.CFG_deaths_for_determination.get();
			}
			{
				DiminishingHealthModVariables.MapVariables _vars = DiminishingHealthModVariables.MapVariables.get(world);
				_vars.health_loss = ConfigFile.SERVER.CFG_health_loss.get();
				// Placed after the final assignment, so the dirty flag is raised only once all
				// five values have been copied.
				_vars.markSyncDirty();
			}
		}
	}
}
