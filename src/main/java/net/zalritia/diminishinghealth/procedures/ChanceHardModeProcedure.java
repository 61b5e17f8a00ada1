/*
 * Gives a player a random chance of losing a fixed share of the starting maximum health. On a
 * passing roll, the stored currentMaxHealth drops and is floored at 1. The new value is then
 * passed on through HealthSet, and server players get the hardmode first-death advancement
 * completed.
 */
package net.zalritia.diminishinghealth.procedures;

import net.zalritia.diminishinghealth.HealthSet;
import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class ChanceHardModeProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player) {
			// Rolls 1 to 100 and passes when the roll is at most hardmode_chance, so a chance of
			// 30 passes on rolls 1 through 30.
			if (Mth.m_216271_(RandomSource.m_216327_(), 1, 100) <= DiminishingHealthModVariables.MapVariables.get(world).hardmode_chance) {
				entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
					// The loss is a share of original_max_health, not of the current value: an
					// original of 20 with hardmode_loss 10 removes 2 each time, so 20 becomes 18.
					capability.currentMaxHealth = ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES)
							.orElseGet(DiminishingHealthModVariables.PlayerVariables::new)).currentMaxHealth
							- DiminishingHealthModVariables.MapVariables.get(world).original_max_health
									* (DiminishingHealthModVariables.MapVariables.get(world).hardmode_loss / 100.0));
					capability.markSyncDirty();
				});
				// Floors the value at 1 so repeated losses never leave zero or negative health; a
				// current value of 2 that loses 2 ends at 1.
				if ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES)
						.orElseGet(DiminishingHealthModVariables.PlayerVariables::new)).currentMaxHealth <= 1) {
					entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
						capability.currentMaxHealth = 1;
						capability.markSyncDirty();
					});
				}
				// Runs only after the floor so that HealthSet reads the settled value.
				if (entity instanceof LivingEntity _livingEntity1)
					HealthSet.execute(_livingEntity1);
				if (entity instanceof ServerPlayer _player) {
					Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("diminishing_health:adv_hardmode_first_death"));
					AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
					if (!_ap.m_8193_()) {
						for (String criteria : _ap.m_8219_())
							_player.m_8960_().m_135988_(_adv, criteria);
					}
				}
			}
		}
	}
}
