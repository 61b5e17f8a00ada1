/*
 * Runs when a player's health is halved, after applying HealthSet to the player. If the player's
 * graced flag is clear, the player gets a message, a sound and an advancement, and the
 * health_halved_times counter rises by one. A second advancement comes at the tenth halving, and
 * when grace_on_respawn is set a Grace effect may be applied after a delay. If the flag is set, a
 * different command, sound and advancement fire instead. In both cases graced is cleared
 * afterwards, so one grace covers only one halving.
 */
package net.zalritia.diminishinghealth.procedures;

import net.zalritia.diminishinghealth.DiminishingHealthMod;
import net.zalritia.diminishinghealth.HealthSet;
import net.zalritia.diminishinghealth.init.DiminishingHealthModMobEffects;
import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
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

public class HealthHalvingProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// A null entity ends the call. Non-player entities pass the check but then fall through
		// every branch with no effect.
		if (entity == null)
			return;
		if (entity instanceof Player) {
			{
				final Entity _ent = entity;
				// HealthSet runs before the graced check, so it runs for graced and ungraced
				// players alike.
				if (_ent instanceof LivingEntity _entity)
					HealthSet.execute(_entity);
			}
			// When the capability is absent, orElseGet yields a fresh PlayerVariables. Reads then
			// see that object's defaults, and the ifPresent writes below do nothing.
			if (!((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).orElseGet(DiminishingHealthModVariables.PlayerVariables::new)).graced)) {
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_((Component.m_237115_("HalvedHealthLocalization").getString())), true);
				if (world instanceof Level _level) {
					if (!_level.m_5776_()) {
						_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
								ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("block.beacon.deactivate")), SoundSource.NEUTRAL, 1, 1);
					} else {
						_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("block.beacon.deactivate")), SoundSource.NEUTRAL, 1, 1, false);
					}
				}
				if (entity instanceof ServerPlayer _player) {
					// The same pattern recurs for each advancement in this method: the criteria in
					// _ap.m_8219_() are passed one at a time to m_135988_, skipped entirely when
					// _ap.m_8193_() is true.
					net.minecraft.advancements.Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("diminishing_health:adv_healthhalvedfirst"));
					net.minecraft.advancements.AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
					if (!_ap.m_8193_()) {
						for (String criteria : _ap.m_8219_())
							_player.m_8960_().m_135988_(_adv, criteria);
					}
				}
				entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
					// Inside ifPresent the capability exists, so the re-read returns this same
					// instance; the effect is a plain increment. For example, 3 becomes 4.
					capability.health_halved_times = (entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).orElseGet(DiminishingHealthModVariables.PlayerVariables::new)).health_halved_times + 1;
					capability.markSyncDirty();
				});
				// The test is for exactly 10, so the advancement call is reached once, on the step
				// from 9 to 10. Later values such as 11 skip it.
				if ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).orElseGet(DiminishingHealthModVariables.PlayerVariables::new)).health_halved_times == 10) {
					if (entity instanceof ServerPlayer _player) {
						net.minecraft.advancements.Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("diminishing_health:adv_2_health_halved"));
						net.minecraft.advancements.AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
						if (!_ap.m_8193_()) {
							for (String criteria : _ap.m_8219_())
								_player.m_8960_().m_135988_(_adv, criteria);
						}
					}
				}
				if ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).orElseGet(DiminishingHealthModVariables.PlayerVariables::new)).grace_on_respawn) {
					// GraceConfigsProcedure runs before the map toggle is read, so any map values
					// it sets are seen by the check below.
					GraceConfigsProcedure.execute(world, entity);
					if ((DiminishingHealthModVariables.MapVariables.get(world)).grace_firstdeath_toggle) {
						// The lambda keeps the original world, entity and x, y, z. When it runs
						// after the delay of 40, the sound plays at the halving position, not
						// wherever the player has moved.
						DiminishingHealthMod.queueServerWork(40, () -> {
							// The ternary turns the effect check into 1 or 0. The block runs only
							// when the entity is not a LivingEntity holding GRACE; a player who
							// already has GRACE gets nothing new.
							if (0 == ((entity instanceof LivingEntity _livOld ? _livOld.m_21023_(DiminishingHealthModMobEffects.GRACE.get()) : false) ? 1 : 0)) {
								if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
									_entity.m_7292_(new MobEffectInstance(DiminishingHealthModMobEffects.GRACE.get(), (int) (DiminishingHealthModVariables.MapVariables.get(world)).grace_firstdeath_duration, 0, true, false));
								// The translated text of the key is run as a server command
								if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
									// The command source uses permission level 4, with the
									// entity's position, rotation, level and name.
									entity.m_20194_().m_129892_().m_230957_(
											new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(), entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4,
													entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity),
											(Component.m_237115_("gracegranted").getString()));
								}
								if (world instanceof Level _level1) {
									if (!_level1.m_5776_()) {
										_level1.m_5594_(null, BlockPos.m_274561_(x, y, z),
												ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("block.amethyst_block.resonate")), SoundSource.NEUTRAL, 1, 1);
									} else {
										_level1.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("block.amethyst_block.resonate")), SoundSource.NEUTRAL, 1, 1, false);
									}
								}
								if (entity instanceof ServerPlayer _player) {
									net.minecraft.advancements.Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("diminishing_health:touchedby_grace"));
									net.minecraft.advancements.AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
									if (!_ap.m_8193_()) {
										for (String criteria : _ap.m_8219_())
											_player.m_8960_().m_135988_(_adv, criteria);
									}
								}
							}
							// This reset sits outside the GRACE check, so grace_on_respawn is
							// cleared even when no effect was granted. It happens only if the
							// queued work actually runs.
							entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
								capability.grace_on_respawn = false;
								capability.markSyncDirty();
							});
						});
					}
				}
			} else {
				// This is the graced path. A single command, sound and advancement replace all of
				// the counting and grace handling above.
				if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
					entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(),
							entity.m_9236_() instanceof ServerLevel _level ? _level : null, 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity),
							(Component.m_237115_("gracetriggered").getString()));
				}
				if (world instanceof Level _level) {
					if (!_level.m_5776_()) {
						_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
								ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.levelup")), SoundSource.NEUTRAL, 1, 1);
					} else {
						_level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.levelup")), SoundSource.NEUTRAL, 1, 1, false);
					}
				}
				if (entity instanceof ServerPlayer _player) {
					net.minecraft.advancements.Advancement _adv = _player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("diminishing_health:heroesdo_die"));
					net.minecraft.advancements.AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
					if (!_ap.m_8193_()) {
						for (String criteria : _ap.m_8219_())
							_player.m_8960_().m_135988_(_adv, criteria);
					}
				}
			}
			// This runs after either branch, so a set graced flag absorbs exactly one halving.
			entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).ifPresent(capability -> {
				capability.graced = false;
				capability.markSyncDirty();
			});
		}
	}
}
