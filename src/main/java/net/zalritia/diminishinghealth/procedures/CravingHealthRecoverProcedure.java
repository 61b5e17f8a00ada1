/*
 * Restores part of a player's lost maximum health when they satisfy a craving, as reported by the
 * cravings mod through the craving_satisfied scoreboard score. After any item use finishes, a
 * player below original_max_health with cravings loaded triggers RecoveryConfigsProcedure. If
 * craving compat is on and the item check passes, a delayed task then reads the score. A score of
 * 1 raises currentMaxHealth by a percentage of the original, capped at the original, and applies
 * it through HealthSet. It also resets the score to 0 and plays a level-up sound.
 */
package net.zalritia.diminishinghealth.procedures;

import javax.annotation.Nullable;

import net.zalritia.diminishinghealth.DiminishingHealthMod;
import net.zalritia.diminishinghealth.HealthSet;
import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class CravingHealthRecoverProcedure {
	@SubscribeEvent
	public static void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
		// Skips events without an entity, since the level and position are read from it.
		if (event != null && event.getEntity() != null) {
			execute(event, event.getEntity().m_9236_(), event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(), event.getEntity(),
					event.getItem());
		}
	}

	/**
	 * Entry point for callers without an event; it passes null, which the private overload never
	 * reads.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		execute(null, world, x, y, z, entity, itemstack);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		if (entity instanceof Player) {
			// Both conditions are checked at use time, not when the delayed task runs, and a
			// player already at full health gets nothing.
			if (ModList.get().isLoaded("cravings") && (entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES)
					.orElseGet(DiminishingHealthModVariables.PlayerVariables::new)).currentMaxHealth < DiminishingHealthModVariables.MapVariables.get(world).original_max_health) {
				RecoveryConfigsProcedure.execute(world, entity);
				if (DiminishingHealthModVariables.MapVariables.get(world).craving_compat_toggle && true == itemstack.m_41720_().m_41472_()) {
					// Give the cravings mod time to update its score before reading it
					DiminishingHealthMod.queueServerWork(5, () -> {
						// getEntityScore returns 0 when the objective is missing, so no objective
						// means no recovery.
						if (1 == getEntityScore("craving_satisfied", entity)) {
							entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
								// The gain is a share of original_max_health: an original of 20
								// with craving_recovered 25 adds 5, so 17 becomes 22 before the
								// cap below.
								capability.currentMaxHealth = ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES)
										.orElseGet(DiminishingHealthModVariables.PlayerVariables::new)).currentMaxHealth
										+ DiminishingHealthModVariables.MapVariables.get(world).original_max_health
												* (DiminishingHealthModVariables.MapVariables.get(world).craving_recovered / 100.0));
								capability.markSyncDirty();
							});
							// Caps the value at the original, turning that 22 back into 20.
							if ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES)
									.orElseGet(DiminishingHealthModVariables.PlayerVariables::new)).currentMaxHealth > DiminishingHealthModVariables.MapVariables.get(world).original_max_health) {
								entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
									capability.currentMaxHealth = DiminishingHealthModVariables.MapVariables.get(world).original_max_health;
									capability.markSyncDirty();
								});
							}
							if (entity instanceof LivingEntity _livingEntity0)
								HealthSet.execute(_livingEntity0);
							{
								Entity _ent = entity;
								Scoreboard _sc = _ent.m_9236_().m_6188_();
								Objective _so = _sc.m_83477_("craving_satisfied");
								if (_so == null)
									_so = _sc.m_83436_("craving_satisfied", ObjectiveCriteria.f_83588_, Component.m_237113_("craving_satisfied"),
											ObjectiveCriteria.RenderType.INTEGER);
								// Resetting the score to 0 means one satisfied craving grants one
								// recovery. The objective is created first if it is absent, so the
								// reset never works on a null objective.
								_sc.m_83471_(_ent.m_6302_(), _so).m_83402_(0);
							}
							if (world instanceof Level _level) {
								// A server level plays the level-up sound at the player's position
								// for those nearby, while a client level plays it locally.
								if (!_level.m_5776_()) {
									_level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.levelup")),
											SoundSource.NEUTRAL, 1, 1);
								} else {
									_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.levelup")), SoundSource.NEUTRAL, 1, 1,
											false);
								}
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Reads the entity's value for the named objective and returns 0 when that objective does not
	 * exist.
	 */
	private static int getEntityScore(String score, Entity _ent) {
		Scoreboard _sc = _ent.m_9236_().m_6188_();
		Objective _so = _sc.m_83477_(score);
		if (_so != null) {
			return _sc.m_83471_(_ent.m_6302_(), _so).m_83400_();
		}
		return 0;
	}
}
