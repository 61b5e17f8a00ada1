/*
 * Copies the recovery settings from the server config into the world's shared map variables,
 * marking them sync-dirty after each write. In the shown code, the passive recovery branch of the
 * player tick calls it just before PassiveHealthRecoverProcedure, so those map values reflect the
 * config at that moment.
 */
package net.zalritia.diminishinghealth.procedures;

import net.zalritia.diminishinghealth.ConfigFile;
import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class RecoveryConfigsProcedure {
	/**
	 * A null entity returns at once, and an entity that is not a Player changes nothing; the
	 * entity is used only for that type check.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player) {
			{
				// The four boolean recovery and compat toggles are copied first, then the integer
				// amounts.
				boolean _setval = ConfigFile.SERVER.CFG_toggle_partial.get();
				DiminishingHealthModVariables.MapVariables.get(world).toggle_partial = _setval;
				DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			}
			{
				boolean _setval = ConfigFile.SERVER.CFG_toggle_full.get();
				DiminishingHealthModVariables.MapVariables.get(world).toggle_full = _setval;
				DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			}
			{
				boolean _setval = ConfigFile.SERVER.CFG_toggle_sleep.get();
				DiminishingHealthModVariables.MapVariables.get(world).toggle_sleep = _setval;
				DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			}
			{
				boolean _setval = ConfigFile.SERVER.CFG_craving_compat_toggle.get();
				DiminishingHealthModVariables.MapVariables.get(world).craving_compat_toggle = _setval;
				DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			}
			{
				// original_max_health is also copied by the player tick, but only while passive
				// recovery is on, so this keeps it current for recovery.
				int _setval = ConfigFile.SERVER.CFG_original_max_health.get();
				DiminishingHealthModVariables.MapVariables.get(world).original_max_health = _setval;
				DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			}
			{
				// Each recovery amount is copied as the config int into the map field of the same
				// name, replacing any earlier value.
				int _setval = ConfigFile.SERVER.CFG_partial_recovered.get();
				DiminishingHealthModVariables.MapVariables.get(world).partial_recovered = _setval;
				DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			}
			{
				int _setval = ConfigFile.SERVER.CFG_passive_recovered.get();
				DiminishingHealthModVariables.MapVariables.get(world).passive_recovered = _setval;
				DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			}
			{
				int _setval = ConfigFile.SERVER.CFG_sleep_recovered.get();
				DiminishingHealthModVariables.MapVariables.get(world).sleep_recovered = _setval;
				DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			}
			{
				int _setval = ConfigFile.SERVER.CFG_determination_recovered.get();
				DiminishingHealthModVariables.MapVariables.get(world).determination_recovered = _setval;
				DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			}
			{
				int _setval = ConfigFile.SERVER.CFG_craving_recovered.get();
				DiminishingHealthModVariables.MapVariables.get(world).craving_recovered = _setval;
				DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			}
		}
	}
}
