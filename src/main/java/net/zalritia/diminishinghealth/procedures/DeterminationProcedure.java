/*
 * Applies a player's use of determination: it raises their stored max health by a configured
 * percentage of the world's original max health without passing it, puts the ability on cooldown,
 * reapplies health through HealthSet, and counts the use. Along the way it grants advancements,
 * plays a sound at the given coordinates and sends two messages, the second queued with a delay of
 * 60 through queueServerWork. When the world's grace toggle is set, a further job queued with
 * delay 100 grants the grace effect. Entities that are not players are ignored.
 */
package net.zalritia.diminishinghealth.procedures;

import net.zalritia.diminishinghealth.DiminishingHealthMod;
import net.zalritia.diminishinghealth.HealthSet;
import net.zalritia.diminishinghealth.init.DiminishingHealthModMobEffects;
import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

public class DeterminationProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player) {
			// Restore a percentage of the original max health, capped at the original value
			entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
				// The increase is original_max_health times determination_recovered/100, added to
				// the current value; for example, an original of 20 with 25 recovered adds 5, so
				// 18 becomes 23 before the cap below.
				capability.currentMaxHealth = (entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES)
						.orElseGet(DiminishingHealthModVariables.PlayerVariables::new)).currentMaxHealth
						+ DiminishingHealthModVariables.MapVariables.get(world).original_max_health
								* (DiminishingHealthModVariables.MapVariables.get(world).determination_recovered / 100.0);
				capability.markSyncDirty();
			});
			// Clamps the result to original_max_health, so 23 becomes 20; if the capability is
			// absent, this check reads a fresh default PlayerVariables and the write below does
			// nothing.
			if ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES)
					.orElseGet(DiminishingHealthModVariables.PlayerVariables::new)).currentMaxHealth > DiminishingHealthModVariables.MapVariables
							.get(world).original_max_health) {
				entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
					capability.currentMaxHealth = DiminishingHealthModVariables.MapVariables.get(world).original_max_health;
					capability.markSyncDirty();
				});
			}
			entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
				capability.determination_on_cooldown = true;
				capability.markSyncDirty();
			});
			// Runs after the cap and cooldown writes, so HealthSet sees the final
			// currentMaxHealth.
			if (entity instanceof LivingEntity _livEnt)
				HealthSet.execute(_livEnt);
			// Awards every remaining criterion of the first-use advancement, and skips this when
			// it is already done so criteria are not granted twice.
			if (entity instanceof ServerPlayer _player) {
				Advancement _adv = _player.f_8924_.m_129889_()
						.m_136041_(ResourceLocation.parse("diminishing_health:adv_determination_first"));
				AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
				if (!_ap.m_8193_()) {
					for (String criteria : _ap.m_8219_())
						_player.m_8960_().m_135988_(_adv, criteria);
				}
			}
			// Plays the level-up sound at the given x, y, z; the level's m_5776_ result picks
			// which of the two sound calls is used.
			if (world instanceof Level _level) {
				if (!_level.m_5776_()) {
					_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
							ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.levelup")),
							SoundSource.NEUTRAL, 1, 1);
				} else {
					_level.m_7785_(x, y, z,
							ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.levelup")),
							SoundSource.NEUTRAL, 1, 1, false);
				}
			}
			{
				// Passes the string of the DeterminationFirstLocalization component to the
				// server's command handling, using a source stack built at the entity's position
				// with permission level 4; this is skipped when the server is null.
				final Entity ent = entity;
				if (!ent.m_9236_().m_5776_() && ent.m_20194_() != null)
					ent.m_20194_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, ent.m_20182_(), ent.m_20155_(),
											ent.m_9236_() instanceof ServerLevel _servLevel ? _servLevel : null, 4,
											ent.m_7755_().getString(), ent.m_5446_(),
											ent.m_9236_().m_7654_(), ent),
									Component.m_237115_("DeterminationFirstLocalization").getString());
			}
			// The second message follows the same pattern once the queued delay passes, and it
			// reads the entity's position at that later time.
			DiminishingHealthMod.queueServerWork(60, () -> {
				final Entity ent = entity;
				if (!ent.m_9236_().m_5776_() && ent.m_20194_() != null)
					ent.m_20194_().m_129892_()
							.m_230957_(
									new CommandSourceStack(CommandSource.f_80164_, ent.m_20182_(), ent.m_20155_(),
											ent.m_9236_() instanceof ServerLevel _servLevel ? _servLevel : null, 4,
											ent.m_7755_().getString(), ent.m_5446_(),
											ent.m_9236_().m_7654_(), ent),
									Component.m_237115_("DeterminationSecondLocalization").getString());
			});
			// Counts this use; the comparison below uses ==, so the second advancement is tried
			// only on the call that brings the count to exactly 5.
			entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
				capability.determination_uses = (entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES)
						.orElseGet(DiminishingHealthModVariables.PlayerVariables::new)).determination_uses + 1;
				capability.markSyncDirty();
			});
			if ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES)
					.orElseGet(DiminishingHealthModVariables.PlayerVariables::new)).determination_uses == 5) {
				if (entity instanceof ServerPlayer _player) {
					Advancement _adv = _player.f_8924_.m_129889_()
							.m_136041_(ResourceLocation.parse("diminishing_health:adv_2_determination"));
					AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
					if (!_ap.m_8193_()) {
						for (String criteria : _ap.m_8219_())
							_player.m_8960_().m_135988_(_adv, criteria);
					}
				}
			}
			// GraceConfigsProcedure runs before grace_determination_toggle is read here.
			GraceConfigsProcedure.execute(world, entity);
			if (DiminishingHealthModVariables.MapVariables.get(world).grace_determination_toggle) {
				// After a delay, grant grace unless the entity already has it
				DiminishingHealthMod.queueServerWork(100, () -> {
					// Inside the job, the sound uses the x, y, z captured at call time, while the
					// grace duration is read from the map variables when the job runs.
					if (!(entity instanceof LivingEntity _livEnt
							&& _livEnt.m_21023_(DiminishingHealthModMobEffects.GRACE.get()))) {
						// The duration is cast to int, which drops any fraction; the amplifier is
						// 0, and the two flags mark the effect ambient and hide its particles.
						if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
							_entity.m_7292_(new MobEffectInstance(DiminishingHealthModMobEffects.GRACE.get(),
									(int) DiminishingHealthModVariables.MapVariables.get(world).grace_determination_duration,
									0, true, false));
						{
							final Entity ent = entity;
							if (!ent.m_9236_().m_5776_() && ent.m_20194_() != null)
								ent.m_20194_().m_129892_()
										.m_230957_(
												new CommandSourceStack(CommandSource.f_80164_, ent.m_20182_(),
														ent.m_20155_(),
														ent.m_9236_() instanceof ServerLevel _servLevel ? _servLevel : null,
														4, ent.m_7755_().getString(), ent.m_5446_(),
														ent.m_9236_().m_7654_(), ent),
												Component.m_237115_("gracegranted").getString());
						}
						if (world instanceof Level _level) {
							if (!_level.m_5776_()) {
								_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
										ForgeRegistries.SOUND_EVENTS
												.getValue(ResourceLocation.parse("block.amethyst_block.resonate")),
										SoundSource.NEUTRAL, 1, 1);
							} else {
								_level.m_7785_(x, y, z,
										ForgeRegistries.SOUND_EVENTS
												.getValue(ResourceLocation.parse("block.amethyst_block.resonate")),
										SoundSource.NEUTRAL, 1, 1, false);
							}
						}
						// The grace advancement is granted only together with the effect, since
						// this block sits inside the not-already-graced check.
						if (entity instanceof ServerPlayer _player) {
							Advancement _adv = _player.f_8924_.m_129889_()
									.m_136041_(ResourceLocation.parse("diminishing_health:touchedby_grace"));
							AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
							if (!_ap.m_8193_()) {
								for (String criteria : _ap.m_8219_())
									_player.m_8960_().m_135988_(_adv, criteria);
							}
						}
					}
				});
			}
		}
	}
}
