/*
 * Decides whether an overlay condition holds: true only when hardmode is on in the world, the
 * player has hardmode_visual set, and threshold_current lies in the half-open range from heart_50
 * up to heart_75.
 */
package net.zalritia.diminishinghealth.procedures;

import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class HMOverlay50ConProcedure {
	public static boolean execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return false;
		// With heart_50 at 10 and heart_75 at 15, a threshold of 10 passes, 14.9 passes and 15
		// fails; a null entity gives false, and an absent capability reads defaults.
		return (DiminishingHealthModVariables.MapVariables.get(world).HardmodeOn
				&& (entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES)
						.orElseGet(DiminishingHealthModVariables.PlayerVariables::new)).hardmode_visual)
				&& (DiminishingHealthModVariables.MapVariables.get(world).heart_50 <= (entity
						.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES)
						.orElseGet(DiminishingHealthModVariables.PlayerVariables::new)).threshold_current
						&& (entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES)
								.orElseGet(DiminishingHealthModVariables.PlayerVariables::new)).threshold_current < DiminishingHealthModVariables.MapVariables
										.get(world).heart_75);
	}
}
