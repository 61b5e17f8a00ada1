/*
 * Sends the player the ModernFixWarningLocalization text when a mod with id modernfix is loaded
 * and the map's modernfix_warning is set, and only when the player's level returns false from
 * m_5776_; unlike RecoverHealthProcedure, it passes false as the message call's second argument.
 */
package net.zalritia.diminishinghealth.procedures;

import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.fml.ModList;

public class ModernFixWarningProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (ModList.get().isLoaded("modernfix") && DiminishingHealthModVariables.MapVariables.get(world).modernfix_warning) {
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_(Component.m_237115_("ModernFixWarningLocalization").getString()), false);
		}
	}
}
