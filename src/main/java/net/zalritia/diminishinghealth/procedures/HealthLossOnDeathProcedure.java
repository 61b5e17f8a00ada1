/*
 * On a player's death, runs DeathVariablesProcedure and then updates the player's capability from
 * the map variables. A player under the GRACE effect is only marked graced; any other player loses
 * health_loss percent of the current max health, floored at 1, after two checks that read the
 * value from before the loss. With timer_reset set, RecoveryDayTicks restarts even for graced
 * deaths.
 */
package net.zalritia.diminishinghealth.procedures;

import net.zalritia.diminishinghealth.init.DiminishingHealthModMobEffects;
import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class HealthLossOnDeathProcedure {
	@SubscribeEvent
	public static void onEntityDeath(LivingDeathEvent event) {
		if (event != null && event.getEntity() != null) {
			execute(event.getEntity().m_9236_(), event.getEntity());
		}
	}

	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player) {
			DeathVariablesProcedure.execute(world, entity);
			DiminishingHealthModVariables.MapVariables _vars = DiminishingHealthModVariables.MapVariables.get(world);
			entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
				if (entity instanceof LivingEntity _livEnt && _livEnt.m_21023_(DiminishingHealthModMobEffects.GRACE.get())) {
					// Grace shields this death: no max health is lost
					capability.graced = true;
				} else {
					if (capability.currentMaxHealth >= _vars.original_max_health)
						capability.grace_on_respawn = true;
					// A death counts toward determination only when max health was already at 1 or
					// below before it, and only while determination is off cooldown, unless
					// determination_cooldown_deaths lets deaths during cooldown count too.
					if (capability.currentMaxHealth <= 1 && (!capability.determination_on_cooldown || _vars.determination_cooldown_deaths))
						capability.one_health_deaths = capability.one_health_deaths + 1;
					// The loss is a share of the current value, so at 50 percent max health goes
					// from 20 to 10, 5, 2.5, 1.25 and then 1, where max holds it.
					capability.currentMaxHealth = Math.max(1, capability.currentMaxHealth - capability.currentMaxHealth * (_vars.health_loss / 100.0));
				}
				if (_vars.timer_reset)
					capability.RecoveryDayTicks = 0;
				capability.markSyncDirty();
			});
		}
	}
}
