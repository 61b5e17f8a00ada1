/*
 * Raises a player's max health toward the world's original value, then calls HealthSet on the
 * entity, sends the given message key's text and plays the entity.player.levelup sound at x, y, z.
 * Entities that are not players are ignored.
 */
package net.zalritia.diminishinghealth.procedures;

import net.zalritia.diminishinghealth.HealthSet;
import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

public class RecoverHealthProcedure {
	// Restores a percentage of the original max health, capped at the original value, and tells the player
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, double percentage, String message) {
		if (entity == null)
			return;
		if (entity instanceof Player) {
			entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
				// Example with an original value of 20 and 25 percent: 12 becomes 17, while 17
				// becomes min(22, 20) = 20. If the capability is absent nothing changes here, but
				// the message and sound below still happen.
				capability.currentMaxHealth = Math.min(capability.currentMaxHealth + DiminishingHealthModVariables.MapVariables.get(world).original_max_health * (percentage / 100.0),
						DiminishingHealthModVariables.MapVariables.get(world).original_max_health);
				capability.markSyncDirty();
			});
			// HealthSet is called only after currentMaxHealth has been updated.
			if (entity instanceof LivingEntity _livingEntity)
				HealthSet.execute(_livingEntity);
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_(Component.m_237115_(message).getString()), true);
			// Both branches use the same levelup sound, neutral source, volume 1 and pitch 1; the
			// level's m_5776_ decides which call plays it.
			if (world instanceof Level _level) {
				if (!_level.m_5776_()) {
					_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.levelup")), SoundSource.NEUTRAL, 1, 1);
				} else {
					_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.levelup")), SoundSource.NEUTRAL, 1, 1, false);
				}
			}
		}
	}
}
