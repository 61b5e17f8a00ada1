/*
 * On respawn, runs HealthHalvingProcedure at the player's position first, then starts
 * DeterminationProcedure when the map enables determination, the player's determination is off
 * cooldown and one_health_deaths, which HealthLossOnDeathProcedure raises, has reached
 * deaths_for_determination.
 */
package net.zalritia.diminishinghealth.procedures;

import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class OnPlayerRespawnProcedure {
	@SubscribeEvent
	public static void onPlayerRespawned(PlayerEvent.PlayerRespawnEvent event) {
		execute(event.getEntity().m_9236_(), event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(), event.getEntity());
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		HealthHalvingProcedure.execute(world, x, y, z, entity);
		DiminishingHealthModVariables.PlayerVariables playerVariables = entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).orElseGet(DiminishingHealthModVariables.PlayerVariables::new);
		// With deaths_for_determination at 3, the respawn after the third counted death at 1 max
		// health triggers it; at the default 0, every respawn does so while the other two
		// conditions hold. A player without the capability is tested against fresh defaults.
		if (DiminishingHealthModVariables.MapVariables.get(world).toggle_determination && !playerVariables.determination_on_cooldown
				&& playerVariables.one_health_deaths >= DiminishingHealthModVariables.MapVariables.get(world).deaths_for_determination) {
			DeterminationProcedure.execute(world, x, y, z, entity);
		}
	}
}
