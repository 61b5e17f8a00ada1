/*
 * Runs once per player tick at the end phase and advances several per-player tick counters in the
 * player capability, acting whenever a counter reaches its limit. Before each comparison it copies
 * the matching server config value into the world's shared map variables, so the comparison uses
 * the current config. It handles the determination cooldown, clears one_health_deaths, triggers
 * passive recovery, reapplies or removes the broken body effect, and, under the hardmode game
 * rule, decays threshold_current and awards the reaper and hitless advancements. Reads fall back
 * to a fresh default PlayerVariables when the capability is absent, but writes go through
 * ifPresent, so no counter advances for such an entity.
 */
package net.zalritia.diminishinghealth.procedures;

import javax.annotation.Nullable;

import net.zalritia.diminishinghealth.ConfigFile;
import net.zalritia.diminishinghealth.ConfigFileClient;
import net.zalritia.diminishinghealth.init.DiminishingHealthModGameRules;
import net.zalritia.diminishinghealth.init.DiminishingHealthModMobEffects;
import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class OnPlayerTickUpdateProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			// Only the END phase is handled, so each player is processed once per tick rather than
			// twice; the event itself is passed as the first argument, which selects the private
			// overload.
			execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
		}
	}

	/**
	 * Entry point for callers that have no event, which forwards null as the event.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	/**
	 * Returns at once for a null entity, and does nothing for any entity that is not a Player.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player) {

			// While the cooldown flag is set, determination_cooldown_duration grows by one each
			// tick.
			if (true == (entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).determination_on_cooldown)) {
				{
					double _setval = (entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).determination_cooldown_duration + 1.0);
					entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
						capability.determination_cooldown_duration = _setval;
						capability.markSyncDirty();
					});
				}
				{
					// The cooldown length is copied from the config every tick, so a changed value
					// applies on the next tick.
					int _setval = ConfigFile.SERVER.CFG_determination_set_cooldown.get();
					DiminishingHealthModVariables.MapVariables.get(world).determination_set_cooldown = _setval;
					DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
				}
				// Both counters reset together once the duration reaches the limit; for example,
				// with a limit of 200 starting from 0, the flag clears on the 200th tick after it
				// was set.
				if ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).determination_cooldown_duration) >= (DiminishingHealthModVariables.MapVariables.get(world).determination_set_cooldown)) {
					{
						boolean _setval = false;
						entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
							capability.determination_on_cooldown = _setval;
							capability.markSyncDirty();
						});
					}
					{
						double _setval = 0.0;
						entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
							capability.determination_cooldown_duration = _setval;
							capability.markSyncDirty();
						});
					}
				}
			}

			// one_health_deaths is zeroed once currentMaxHealth is above 1, so it only stays
			// non-zero while max health is at most 1.
			if ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).currentMaxHealth) > 1

					&& (entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).one_health_deaths) > 0) {
				{
					double _setval = 0.0;
					entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
						capability.one_health_deaths = _setval;
						capability.markSyncDirty();
					});
				}
			}

			{
				// The passive-recovery toggle is refreshed from config each tick; when it is off,
				// RecoveryDayTicks is neither advanced nor reset and keeps its last value.
				boolean _setval = ConfigFile.SERVER.CFG_toggle_passive.get();
				DiminishingHealthModVariables.MapVariables.get(world).toggle_passive = _setval;
				DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
			}
			if (true == DiminishingHealthModVariables.MapVariables.get(world).toggle_passive) {
				{
					double _setval = entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).RecoveryDayTicks + 1.0;
					entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
						capability.RecoveryDayTicks = _setval;
						capability.markSyncDirty();
					});
				}
				{
					// original_max_health is refreshed here only while passive recovery is on;
					// otherwise the broken body check below compares against whatever value the
					// map last held.
					int _setval = ConfigFile.SERVER.CFG_original_max_health.get();
					DiminishingHealthModVariables.MapVariables.get(world).original_max_health = _setval;
					DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
				}
				{
					int _setval = ConfigFile.SERVER.CFG_healing_timer.get();
					DiminishingHealthModVariables.MapVariables.get(world).healing_timer = _setval;
					DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
				}
				// Recovery fires only when the timer has run out and max health is below the
				// original; for example, with healing_timer 24000 and currentMaxHealth 14 below
				// 20, it fires on tick 24000 and the timer restarts from 0.
				if (((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).RecoveryDayTicks) >= (DiminishingHealthModVariables.MapVariables.get(world).healing_timer))
						&& ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).currentMaxHealth) < (DiminishingHealthModVariables.MapVariables.get(world).original_max_health))) {
					// RecoveryConfigsProcedure runs first, so the recovery amounts and toggles it
					// copies into the map variables are current when PassiveHealthRecoverProcedure
					// runs.
					RecoveryConfigsProcedure.execute(world, entity);
					PassiveHealthRecoverProcedure.execute(world, x, y, z, entity);
					{
						double _setval = 0.0;
						entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
							capability.RecoveryDayTicks = _setval;
							capability.markSyncDirty();
						});
					}
				} else if ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).currentMaxHealth) >= (DiminishingHealthModVariables.MapVariables.get(world).original_max_health)) { // Reset timer while at original max health
					entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
						capability.RecoveryDayTicks = 0.0;
						capability.markSyncDirty();
					});
				}
			}
			{
				// reapply_timer advances every tick, whether or not passive recovery is on.
				double _setval = (entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).reapply_timer + 1.0);
				entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
					capability.reapply_timer = _setval;
					capability.markSyncDirty();
				});
			}
			// The block runs every 60 ticks; the timer is reset after the effect is applied or
			// removed.
			if ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).reapply_timer) >= 60) { // Periodically reapply or remove the broken body effect
				{ // Read the broken body effect toggle from the client config
					boolean _setval = ConfigFileClient.CLIENT.CFG_bbody_effect_toggle.get();
					entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
						capability.bb_effect_toggle = _setval;
						capability.markSyncDirty();
					});
				}
				// The effect is kept while max health is below the original and the toggle is on;
				// otherwise it is removed, but only if the entity currently has it.
				if (((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).currentMaxHealth) < (DiminishingHealthModVariables.MapVariables.get(world).original_max_health))
						&& (entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).bb_effect_toggle)) { // config toggle check
					// The effect is only added when m_5776_ on the entity's level is false.
					if (entity instanceof LivingEntity _livingEntity && !_livingEntity.m_9236_().m_5776_())
						_livingEntity.m_7292_(new MobEffectInstance((DiminishingHealthModMobEffects.BROKEN_BODY_EFFECT.get()), -1, 0, true, false));
				} else if (1 == ((entity instanceof LivingEntity _livingEntity && _livingEntity.m_21023_(DiminishingHealthModMobEffects.BROKEN_BODY_EFFECT.get())) ? 1 : 0) && entity instanceof LivingEntity _entity)
					_entity.m_21195_(DiminishingHealthModMobEffects.BROKEN_BODY_EFFECT.get());
				{ // Reset timer
					// This reset runs whichever branch was taken above.
					double _setval = 0.0;
					entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
						capability.reapply_timer = _setval;
						capability.markSyncDirty();
					});
				}
			}
			// Threshold and advancement tracking runs only while the hardmode game rule is on and
			// old_hardmode is false in the map variables.
			if ((true == ((world.m_6106_().m_5470_()).m_46207_(DiminishingHealthModGameRules.HARDMODE_ENABLED))) && (false == DiminishingHealthModVariables.MapVariables.get(world).old_hardmode)) { // Hardmode threshold and advancement tracking
				{
					// Threshold_timer is only reset when a decay happens, so while
					// threshold_current is 0 it keeps growing, and the next positive threshold
					// decays on its first tick.
					double _setval = entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).Threshold_timer + 1.0;
					entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
						capability.Threshold_timer = _setval;
						capability.markSyncDirty();
					});
				}
				{
					int _setval = ConfigFile.SERVER.CFG_threshold_decay_interval.get();
					DiminishingHealthModVariables.MapVariables.get(world).threshold_decay_interval = _setval;
					DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
				}
				// For example, with an interval of 1200 and a decay of 0.5, a threshold of 3
				// becomes 2.5 after 1200 ticks.
				if ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).Threshold_timer) >= (DiminishingHealthModVariables.MapVariables.get(world).threshold_decay_interval)
						&& (entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).threshold_current) > 0) { // Threshold decay
					{
						// The decay amount is copied from config only when a decay is about to
						// happen.
						double _setval = ConfigFile.SERVER.CFG_threshold_decay.get();
						DiminishingHealthModVariables.MapVariables.get(world).threshold_decay = _setval;
						DiminishingHealthModVariables.MapVariables.get(world).markSyncDirty();
					}
					{
						double _setval = (entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).threshold_current - DiminishingHealthModVariables.MapVariables.get(world).threshold_decay);
						entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
							capability.threshold_current = _setval;
							capability.markSyncDirty();
						});
					}
					{ // Reset timer
						double _setval = 0.0;
						entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
							capability.Threshold_timer = _setval;
							capability.markSyncDirty();
						});
					}
				}
				// A decay larger than the remaining threshold can push it below zero; for example,
				// 0.3 minus 0.5 gives -0.2, which is then set to 0.
				if ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).threshold_current) < 0) { // Clamp threshold to prevent negative values
					{
						double _setval = 0.0;
						entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
							capability.threshold_current = _setval;
							capability.markSyncDirty();
						});
					}
				}
				// player_health is only overwritten while no health update is pending and
				// true_damage is off; an entity that is not living would store -1.
				if (((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).pending_health_update) == false) && !(DiminishingHealthModVariables.MapVariables.get(world).true_damage)) { // Track current health
					{
						double _setval = (entity instanceof LivingEntity _livingEntity ? _livingEntity.m_21223_() : -1);
						entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
							capability.player_health = _setval;
							capability.markSyncDirty();
						});
					}
				}
				// For an entity that is not a ServerPlayer on a ServerLevel, the completion check
				// yields false, so the tracking below still runs.
				if (!(((entity instanceof ServerPlayer _plr && entity.m_9236_() instanceof ServerLevel ? _plr.m_8960_().m_135996_(_plr.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("diminishing_health:reaper"))).m_8193_() : false)) == true)) { // Condition: The Reaper advancement not yet completed
					// The timer only advances while heart_75 is at most threshold_current and
					// threshold_current is below hardmode_threshold; any tick outside that range
					// resets it to 0.
					if ((DiminishingHealthModVariables.MapVariables.get(world).heart_75) <= (entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).threshold_current) // Condition: Between hardmode threshold and 75% hearts
							&& (entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).threshold_current) < (DiminishingHealthModVariables.MapVariables.get(world).hardmode_threshold)) {
						{
							double _setval = entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).reaper_timer + 1.0;
							entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
								capability.reaper_timer = _setval;
								capability.markSyncDirty();
							});
						}
						// 24000.0 / 2 is 12000 ticks, so the range must hold for 12000 ticks in a
						// row.
						if ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).reaper_timer) >= 24000.0 / 2) { // If condition is met for 12000t (half day), count as completed advancement
							if (entity instanceof ServerPlayer _player) {
								Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("diminishing_health:reaper"));
								AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
								// When progress is not already done, each criterion name from
								// m_8219_ is passed to m_135988_ for that advancement.
								if (!_ap.m_8193_()) {
									for (String criteria : _ap.m_8219_())
										_player.m_8960_().m_135988_(_adv, criteria);
								}
							}
							{ // Reset timer
								// The timer is reset even when the entity is not a ServerPlayer
								// and nothing was awarded.
								double _setval = 0.0;
								entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
									capability.reaper_timer = _setval;
									capability.markSyncDirty();
								});
							}
						}
					} else { // Reset timer if above or below hardmode threshold range
						{
							double _setval = 0.0;
							entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
								capability.reaper_timer = _setval;
								capability.markSyncDirty();
							});
						}
					}
				}
				if (!(((entity instanceof ServerPlayer _plr && entity.m_9236_() instanceof ServerLevel ? _plr.m_8960_().m_135996_(_plr.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("diminishing_health:hitless"))).m_8193_() : false)) == true)) { // Condition: Hitless advancement not yet completed
					// The hitless timer runs only while threshold_current is 0 or less; because
					// the clamp above runs first, that means exactly 0 in practice.
					if ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).threshold_current) <= 0) { // Condition: At 0 or negative threshold
						{
							double _setval = entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).Hitless_timer + 1.0;
							entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
								capability.Hitless_timer = _setval;
								capability.markSyncDirty();
							});
						}
						// The condition must hold for 24000 consecutive ticks, since any tick
						// above 0 resets the timer.
						if ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).orElse(new DiminishingHealthModVariables.PlayerVariables()).Hitless_timer) >= 24000.0) { // If condition is met for 24000t (full day), count as completed advancement
							if (entity instanceof ServerPlayer _player) {
								Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("diminishing_health:hitless"));
								AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
								if (!_ap.m_8193_()) {
									for (String criteria : _ap.m_8219_())
										_player.m_8960_().m_135988_(_adv, criteria);
								}
							}
							{ // Reset timer
								// The timer is reset after the award check whether or not an
								// advancement was granted.
								double _setval = 0.0;
								entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
									capability.Hitless_timer = _setval;
									capability.markSyncDirty();
								});
							}
						}
					} else { // Reset timer if above threshold
						{
							// A threshold above 0 on any tick restarts the full 24000-tick count.
							double _setval = 0.0;
							entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null).ifPresent(capability -> {
								capability.Hitless_timer = _setval;
								capability.markSyncDirty();
							});
						}
					}
				}
			}
		}
	}
}
