/*
 * Charges damage that players take toward a per-player HardMode threshold on each hurt event while
 * the HARDMODE_ENABLED game rule is on. When threshold_current reaches the map's
 * hardmode_threshold, currentMaxHealth drops, the counter restarts, HealthSet is called and an
 * advancement is completed. Map settings choose which damage counts: old_hardmode hands the hit to
 * ChanceHardModeProcedure instead, true_damage counts the event's amount, and otherwise the health
 * that was really lost is measured.
 */
package net.zalritia.diminishinghealth.procedures;

import net.zalritia.diminishinghealth.DiminishingHealthMod;
import net.zalritia.diminishinghealth.HealthSet;
import net.zalritia.diminishinghealth.init.DiminishingHealthModGameRules;
import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class HardModeDamageProcedure {
	@SubscribeEvent
	public static void onEntityHurt(LivingHurtEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event.getEntity().m_9236_(), event.getEntity(), event.getAmount());
		}
	}

	public static void execute(LevelAccessor world, Entity entity, double amount) {
		if (entity == null)
			return;
		// Applies only to players and only while the HARDMODE_ENABLED game rule is on;
		// HardModeConfigsProcedure runs before any map setting below is read.
		if (entity instanceof Player && world.m_6106_().m_5470_().m_46207_(DiminishingHealthModGameRules.HARDMODE_ENABLED)) {
			HardModeConfigsProcedure.execute(world, entity);
			// old_hardmode takes priority over true_damage, so exactly one of the three branches
			// handles a hit.
			if (DiminishingHealthModVariables.MapVariables.get(world).old_hardmode) {
				ChanceHardModeProcedure.execute(world, entity);
			} else if (DiminishingHealthModVariables.MapVariables.get(world).true_damage) {
				// true_damage counts event.getAmount() as it is delivered to this handler.
				addToThreshold(world, entity, amount);
			} else {
				// The health the hit really took is read a tick later, against the reading kept before it
				entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
					capability.pending_health_update = true;
					capability.markSyncDirty();
				});
				// Two hits in the same tick both set the flag, but only the first queued job still
				// finds it set: that job counts all the health lost since player_health, and the
				// second job does nothing. Example: player_health 14 and a health of 9 one tick
				// later count 5 and store 9.
				DiminishingHealthMod.queueServerWork(1, () -> {
					// Without the capability, the throwaway PlayerVariables has
					// pending_health_update false, so nothing is counted.
					DiminishingHealthModVariables.PlayerVariables playerVariables = entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES)
							.orElseGet(DiminishingHealthModVariables.PlayerVariables::new);
					if (playerVariables.pending_health_update && entity instanceof LivingEntity _livEnt) {
						playerVariables.pending_health_update = false;
						double healthBefore = playerVariables.player_health;
						playerVariables.player_health = _livEnt.m_21223_();
						addToThreshold(world, entity, healthBefore - _livEnt.m_21223_());
					}
				});
			}
			// decay_reset restarts Threshold_timer on every hit, in any of the three modes.
			if (DiminishingHealthModVariables.MapVariables.get(world).decay_reset) {
				entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
					capability.Threshold_timer = 0;
					capability.markSyncDirty();
				});
			}
		}
	}

	private static void addToThreshold(LevelAccessor world, Entity entity, double damage) {
		entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
			capability.threshold_current = capability.threshold_current + damage;
			// Example with hardmode_threshold 10: threshold_current 8 plus a 4-point hit gives 12,
			// so the threshold trips and the counter restarts at 0; the 2 points beyond the
			// threshold are not carried over.
			if (capability.threshold_current >= DiminishingHealthModVariables.MapVariables.get(world).hardmode_threshold) {
				// The loss is hardmode_loss percent of original_max_health, not of the current
				// value: at 20 and 25 percent each trip removes 5, so 6 becomes 1 and 3 stays at
				// 1.
				capability.currentMaxHealth = Math.max(1, capability.currentMaxHealth
						- DiminishingHealthModVariables.MapVariables.get(world).original_max_health * (DiminishingHealthModVariables.MapVariables.get(world).hardmode_loss / 100.0));
				capability.threshold_current = 0;
				if (entity instanceof LivingEntity _livEnt)
					HealthSet.execute(_livEnt);
				if (entity instanceof ServerPlayer _player) {
					// The adv_hardmode_first_death advancement is completed by awarding each
					// criterion from m_8219_, unless m_8193_ on its progress already returns true.
					Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("diminishing_health:adv_hardmode_first_death"));
					AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
					if (!_ap.m_8193_()) {
						for (String criteria : _ap.m_8219_())
							_player.m_8960_().m_135988_(_adv, criteria);
					}
				}
			}
			// Reached on every call, whether or not the threshold tripped, so each counted hit
			// reaches the client at the end of the tick.
			capability.markSyncDirty();
		});
	}
}
