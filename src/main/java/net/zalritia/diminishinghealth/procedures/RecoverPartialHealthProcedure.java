/*
 * Handles a finished item use by a player while partial recovery is enabled. It first reruns the
 * reset command. Then, if the player's stored maximum health is below the world's original maximum
 * and the used item's registry ID is in the configured list, it raises that stored maximum by a
 * percentage of the original, capped at the original. The new maximum is applied through
 * HealthSet, and health is limited to it and sent to the client. It then grants advancements,
 * shows a message, plays a sound and counts the recovery. State lives in the per-player capability
 * and the per-world MapVariables, each marked for sync after a write.
 */
package net.zalritia.diminishinghealth.procedures;

import javax.annotation.Nullable;

import net.zalritia.diminishinghealth.ConfigFile;
import net.zalritia.diminishinghealth.HealthSet;
import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetHealthPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class RecoverPartialHealthProcedure {
	@SubscribeEvent
	public static void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
		// A null event or entity ends handling before any world lookup.
		if (event == null || event.getEntity() == null) {
			return;
		}
		execute(event, event.getEntity().m_9236_(), event.getEntity().m_20185_(), event.getEntity().m_20186_(),
				event.getEntity().m_20189_(), event.getEntity(), event.getItem());
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity,
			ItemStack itemstack) {
		// Entry point for callers without an event; the shared body never reads the event.
		execute(null, world, x, y, z, entity, itemstack);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity,
			ItemStack itemstack) {
		if (entity == null)
			return;
		// The toggle checked here is the value from before the refresh below, so a changed config
		// toggle only counts from a later item use or login.
		if ((entity instanceof Player)
				&& (true == DiminishingHealthModVariables.MapVariables.get(world).toggle_partial)) {
			{
				// Only on a server level: runs the command from a source at the item-use position
				// with permission level 4 and no entity, so the command falls back to a fake
				// player and MapVariables are refreshed before the comparisons below.
				if (world instanceof ServerLevel _server)
					_server.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z),
							Vec2.f_82462_, _server, 4, "", Component.m_237113_(""),
							_server.m_7654_(), null).m_81324_(),
							("DiminishingHealthResetConfig"));
			}
			// A player already at the original maximum gets nothing, and no item ID is recorded
			// for them.
			if (((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null)
					.orElse(new DiminishingHealthModVariables.PlayerVariables())).currentMaxHealth < DiminishingHealthModVariables.MapVariables
					.get(world).original_max_health)) {
				// The registry key as a namespace:path string is stored on the capability and read
				// back for the list lookup.
				String itemID = ForgeRegistries.ITEMS.getKey((itemstack.m_41720_())).toString();
				{
					String _setval = itemID;
					entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null)
							.ifPresent(capability -> {
								capability.usedItemID = _setval;
								capability.markSyncDirty();
							});
				}
				if ((true == ConfigFile.SERVER.CFG_partial_recovery_items.get()
						.contains(((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null)
								.orElse(new DiminishingHealthModVariables.PlayerVariables())).usedItemID)))) {
					{
						// Adds partial_recovered percent of the original maximum: with a stored
						// maximum of 10, an original of 20 and partial_recovered 25, the result is
						// 10 + 20 × 0.25 = 15.
						double _setval = ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES,
								null).orElse(new DiminishingHealthModVariables.PlayerVariables())).currentMaxHealth
								+ (DiminishingHealthModVariables.MapVariables.get(world).original_max_health
										* (DiminishingHealthModVariables.MapVariables.get(world).partial_recovered
												/ 100.0)));
						entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null)
								.ifPresent(capability -> {
									capability.currentMaxHealth = _setval;
									capability.markSyncDirty();
								});
					}
					// Caps the sum at the original: from 18 the same step gives 23, which is set
					// back to 20.
					if (((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null)
							.orElse(new DiminishingHealthModVariables.PlayerVariables())).currentMaxHealth > DiminishingHealthModVariables.MapVariables
									.get(world).original_max_health)) {
						{
							double _setval = DiminishingHealthModVariables.MapVariables.get(world).original_max_health;
							entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null)
									.ifPresent(capability -> {
										capability.currentMaxHealth = _setval;
										capability.markSyncDirty();
									});
						}
					}
					if (entity instanceof LivingEntity _entity) {
						// The stored maximum is read before HealthSet runs and limits health
						// afterwards: health 20 with a maximum of 15 becomes 15, while a lower
						// health is kept.
						double _max = ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null)
								.orElse(new DiminishingHealthModVariables.PlayerVariables())).currentMaxHealth);
						HealthSet.execute(_entity);
						float _value = (float) Math.min(_entity.m_21223_(), _max);
						_entity.m_21153_(_value);
						// A server player also gets a health packet so the client shows the new
						// value at once.
						if (_entity instanceof ServerPlayer _serverPlayer)
							_serverPlayer.f_8906_.m_9829_(new ClientboundSetHealthPacket(
									_serverPlayer.m_21223_(),
									_serverPlayer.m_36324_().m_38702_(),
									_serverPlayer.m_36324_().m_38722_()));
					}
					// Grants every remaining criterion of the first-recovery advancement, skipped
					// once it is done.
					if (entity instanceof ServerPlayer _player) {
						Advancement _adv = _player.f_8924_.m_129889_()
								.m_136041_(ResourceLocation.parse("diminishing_health:adv_partial_health_first"));
						AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
						if (!_ap.m_8193_()) {
							for (String s : _ap.m_8219_())
								_player.m_8960_().m_135988_(_adv, s);
						}
					}
					if ((entity instanceof Player _player) && !_player.m_9236_().m_5776_())
						_player.m_5661_(
								Component.m_237113_(Component.m_237115_("PartialRegenLocalization").getString()),
								(true));
					// On the server the sound is broadcast with no excluded player; a client level
					// plays it locally instead.
					if (world instanceof Level _level) {
						if (!_level.m_5776_()) {
							_level.m_5594_(null, BlockPos.m_274561_(x, y, z),
									ForgeRegistries.SOUND_EVENTS
											.getValue(ResourceLocation.parse("entity.player.levelup")),
									SoundSource.NEUTRAL, 1, 1);
						} else {
							_level.m_7785_(x, y, z,
									ForgeRegistries.SOUND_EVENTS
											.getValue(ResourceLocation.parse("entity.player.levelup")),
									SoundSource.NEUTRAL, 1, 1, false);
						}
					}
					{
						// The counter rises only after a recovery that passed both checks above.
						double _setval = ((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES,
								null).orElse(new DiminishingHealthModVariables.PlayerVariables())).partial_recovery_times
								+ 1);
						entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null)
								.ifPresent(capability -> {
									capability.partial_recovery_times = _setval;
									capability.markSyncDirty();
								});
					}
					// Equality means the second advancement is attempted on exactly the fifth
					// recovery; later counts never reach it again.
					if (((entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES, null)
							.orElse(new DiminishingHealthModVariables.PlayerVariables())).partial_recovery_times == 5)) {
						if (entity instanceof ServerPlayer _player) {
							Advancement _adv = _player.f_8924_.m_129889_()
									.m_136041_(ResourceLocation.parse("diminishing_health:adv_2_partial_recovery"));
							AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
							if (!_ap.m_8193_()) {
								for (String s : _ap.m_8219_())
									_player.m_8960_().m_135988_(_adv, s);
							}
						}
					}
				}
			}
		}
	}
}
