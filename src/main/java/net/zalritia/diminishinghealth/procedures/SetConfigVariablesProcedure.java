/*
 * Copies the server config values, plus the hardmode game rule, into the world's shared
 * MapVariables, marking them for sync after each write, then hands off to
 * HardModeConfigsProcedure. It runs at player login and whenever the reset command executes, which
 * RecoverPartialHealthProcedure triggers on finished item uses while partial recovery is enabled,
 * so the world variables follow the current config at those points. Only a non-null Player entity
 * causes any change.
 */
package net.zalritia.diminishinghealth.procedures;

import javax.annotation.Nullable;

import net.zalritia.diminishinghealth.ConfigFile;
import net.zalritia.diminishinghealth.init.DiminishingHealthModGameRules;
import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SetConfigVariablesProcedure {
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		// The copy runs before the ModernFix warning, so that procedure sees the refreshed world
		// variables.
		execute(event, event.getEntity().m_9236_(), event.getEntity());
		ModernFixWarningProcedure.execute(event.getEntity().m_9236_(), event.getEntity());
	}

	/**
	 * Public overload for callers without an event, such as the reset command.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// Any other entity leaves the variables as they were; the reset command supplies a fake
		// player when its source has none for this reason.
		if (entity instanceof Player) {
			// Each write is followed by markSyncDirty so the changed MapVariables are flagged for
			// sync; the world lookup is repeated for every field.
			DiminishingHealthModVariables.MapVariables.get(world).toggle_partial = ConfigFile.SERVER.CFG_toggle_partial.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			DiminishingHealthModVariables.MapVariables.get(world).toggle_full = ConfigFile.SERVER.CFG_toggle_full.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			DiminishingHealthModVariables.MapVariables.get(world).toggle_passive = ConfigFile.SERVER.CFG_toggle_passive.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			DiminishingHealthModVariables.MapVariables.get(world).toggle_sleep = ConfigFile.SERVER.CFG_toggle_sleep.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			DiminishingHealthModVariables.MapVariables.get(world).toggle_determination = ConfigFile.SERVER.CFG_toggle_determination.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			DiminishingHealthModVariables.MapVariables.get(world).timer_reset = ConfigFile.SERVER.CFG_timer_reset.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			DiminishingHealthModVariables.MapVariables.get(world).determination_cooldown_deaths = ConfigFile.SERVER.CFG_determination_cooldown_deaths.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			// The hardmode flag is the only value taken from the game rule rather than the config,
			// so changing the rule reaches the world variables at the next login or reset.
			DiminishingHealthModVariables.MapVariables.get(world).HardmodeOn = world.m_6106_().m_5470_().m_46207_(DiminishingHealthModGameRules.HARDMODE_ENABLED);
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			DiminishingHealthModVariables.MapVariables.get(world).modernfix_warning = ConfigFile.SERVER.CFG_modernfix_warning.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			// RecoverPartialHealthProcedure uses this both as the cap on a player's stored maximum
			// and as the base for the partial percentage.
			DiminishingHealthModVariables.MapVariables.get(world).original_max_health = ConfigFile.SERVER.CFG_original_max_health.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			DiminishingHealthModVariables.MapVariables.get(world).healing_timer = ConfigFile.SERVER.CFG_healing_timer.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			DiminishingHealthModVariables.MapVariables.get(world).deaths_for_determination = ConfigFile.SERVER.CFG_deaths_for_determination.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			DiminishingHealthModVariables.MapVariables.get(world).determination_set_cooldown = ConfigFile.SERVER.CFG_determination_set_cooldown.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			DiminishingHealthModVariables.MapVariables.get(world).health_loss = ConfigFile.SERVER.CFG_health_loss.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			// Read there as a percentage and divided by 100, so 25 adds a quarter of the original
			// maximum.
			DiminishingHealthModVariables.MapVariables.get(world).partial_recovered = ConfigFile.SERVER.CFG_partial_recovered.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			DiminishingHealthModVariables.MapVariables.get(world).passive_recovered = ConfigFile.SERVER.CFG_passive_recovered.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			DiminishingHealthModVariables.MapVariables.get(world).sleep_recovered = ConfigFile.SERVER.CFG_sleep_recovered.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			DiminishingHealthModVariables.MapVariables.get(world).determination_recovered = ConfigFile.SERVER.CFG_determination_recovered.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			DiminishingHealthModVariables.MapVariables.get(world).hardmode_chance = ConfigFile.SERVER.CFG_hardmode_chance.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			DiminishingHealthModVariables.MapVariables.get(world).hardmode_loss = ConfigFile.SERVER.CFG_hardmode_loss.get();
			DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			// Called last, after every field including HardmodeOn has been written.
			HardModeConfigsProcedure.execute(world, entity);
		}
	}
}
