/*
 * On a full-night wake-up, execute runs the recovery and grace config procedures and then reads
 * the world's map variables. It makes two independent choices. RecoverHealthProcedure restores
 * sleep_recovered when the player's current max health is below the world's original max health.
 * The GRACE effect lasts grace_sleep_duration ticks and is given when the sleep grace toggle is
 * on.
 */
package net.zalritia.diminishinghealth.procedures;

import net.zalritia.diminishinghealth.init.DiminishingHealthModMobEffects;
import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SleepHealthRecoverProcedure {
	@SubscribeEvent
	public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
		// Only a player woken by the morning, not one who left the bed early
		if (event != null && !event.wakeImmediately() && !event.updateLevel()) {
			// The coordinates are only handed on to RecoverHealthProcedure.
			execute(event.getEntity().m_9236_(), event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(), event.getEntity());
		}
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Non-player entities get nothing, and the config procedures run before any map variable
		// is read.
		if (entity instanceof Player) {
			RecoveryConfigsProcedure.execute(world, entity);
			GraceConfigsProcedure.execute(world, entity);
			// A player without the capability is compared through a new PlayerVariables. The test
			// is strict, so 14 against 20 recovers but 20 against 20 does not.
			if (DiminishingHealthModVariables.MapVariables.get(world).toggle_sleep
					&& (entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).orElseGet(DiminishingHealthModVariables.PlayerVariables::new)).currentMaxHealth < DiminishingHealthModVariables.MapVariables
							.get(world).original_max_health) {
				RecoverHealthProcedure.execute(world, x, y, z, entity, DiminishingHealthModVariables.MapVariables.get(world).sleep_recovered, "SleepRegenLocalization");
			}
			// The effect is applied even when no health was recovered, and only when the level is
			// not client-side. The duration is cast to int, at amplifier 0, ambient, with visible
			// false.
			if (DiminishingHealthModVariables.MapVariables.get(world).grace_sleep_toggle && entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
				_entity.m_7292_(new MobEffectInstance(DiminishingHealthModMobEffects.GRACE.get(), (int) DiminishingHealthModVariables.MapVariables.get(world).grace_sleep_duration, 0, true, false));
		}
	}
}
