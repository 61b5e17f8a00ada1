/*
 * Applies passive recovery by calling RecoverHealthProcedure with the map's passive_recovered
 * percentage and the PassiveRegenLocalization message, so that method's cap, message and sound
 * rules apply.
 */
package net.zalritia.diminishinghealth.procedures;

import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class PassiveHealthRecoverProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		RecoverHealthProcedure.execute(world, x, y, z, entity, DiminishingHealthModVariables.MapVariables.get(world).passive_recovered, "PassiveRegenLocalization");
	}
}
