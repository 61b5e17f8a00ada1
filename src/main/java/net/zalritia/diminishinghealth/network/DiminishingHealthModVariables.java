/*
 * Keeps the mod's shared state and mirrors it to clients. World-wide settings and counters live in
 * MapVariables, stored as saved data on the server and held in one static copy on each client;
 * per-player values live in PlayerVariables, attached as a capability to every non-fake player and
 * saved with it. Both reach a client as a VariablesSyncMessage holding an NBT compound and a type,
 * 0 for map data and 1 for player data. A full send happens at login and respawn; at other times
 * state goes out at the end of a server tick only after markSyncDirty was called, so code that
 * changes a field must call it.
 */
package net.zalritia.diminishinghealth.network;

import java.util.function.Supplier;

import net.zalritia.diminishinghealth.DiminishingHealthMod;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class DiminishingHealthModVariables {
	/**
	 * Registers VariablesSyncMessage with buffer as encoder, the buffer constructor as decoder and
	 * handler as receiver, so the read order in that constructor must match what buffer writes.
	 */
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		DiminishingHealthMod.addNetworkMessage(VariablesSyncMessage.class, VariablesSyncMessage::buffer, VariablesSyncMessage::new, VariablesSyncMessage::handler);
	}

	@SubscribeEvent
	public static void init(RegisterCapabilitiesEvent event) {
		// Registering the PlayerVariables type is what lets the PLAYER_VARIABLES token below
		// resolve to a usable capability.
		event.register(PlayerVariables.class);
	}

	@Mod.EventBusSubscriber
	public static class EventBusVariableHandlers {
		@SubscribeEvent
		public static void onPlayerLoggedInSyncVariables(PlayerEvent.PlayerLoggedInEvent event) {
			syncAll(event.getEntity());
		}

		@SubscribeEvent
		public static void onPlayerRespawnedSyncVariables(PlayerEvent.PlayerRespawnEvent event) {
			syncAll(event.getEntity());
		}

		/**
		 * Sends the player their own PlayerVariables as type 1 and the map variables as type 0;
		 * entities that are not a ServerPlayer get nothing.
		 */
		private static void syncAll(Entity entity) {
			if (entity instanceof ServerPlayer player) {
				player.getCapability(PLAYER_VARIABLES).ifPresent(capability -> capability.syncPlayerVariables(player));
				MapVariables.get(player.m_9236_()).syncData(player);
			}
		}

		@SubscribeEvent
		public static void clonePlayer(PlayerEvent.Clone event) {
			// The old body's capabilities must be revived before they are read; otherwise the
			// lookup yields nothing and orElseGet supplies fresh defaults, so the clone would
			// start at 20 max health with every counter zeroed.
			event.getOriginal().reviveCaps();
			PlayerVariables original = event.getOriginal().getCapability(PLAYER_VARIABLES).orElseGet(PlayerVariables::new);
			event.getEntity().getCapability(PLAYER_VARIABLES).ifPresent(clone -> {
				// Copying goes through writeNBT and readNBT, so every saved field carries over
				// whether or not the clone follows a death; _syncDirty is not among those fields.
				clone.readNBT(original.writeNBT());
				// A hit's health reading still waiting died with the old body
				if (event.isWasDeath())
					clone.pending_health_update = false;
			});
		}

		// What was marked dirty during the tick reaches the clients at its end
		@SubscribeEvent
		public static void onServerTickSyncVariables(TickEvent.ServerTickEvent event) {
			// Only the END phase is used, so changes made anywhere in the tick are sent once.
			if (event.phase == TickEvent.Phase.END) {
				MapVariables mapVariables = MapVariables.get(event.getServer().m_129783_());
				for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
					player.getCapability(PLAYER_VARIABLES).ifPresent(capability -> {
						// syncPlayerVariables clears this player's flag itself after sending.
						if (capability._syncDirty)
							capability.syncPlayerVariables(player);
					});
					// Map data goes to every online player while its flag is set, and the flag is
					// cleared only after the loop so that no player misses it. With nobody online
					// the flag is still cleared, and a later joiner gets the data from the login
					// sync instead.
					if (mapVariables._syncDirty)
						mapVariables.syncData(player);
				}
				mapVariables._syncDirty = false;
			}
		}
	}

	/**
	 * World-wide configuration and running totals; every field is public, and a change reaches
	 * clients only through markSyncDirty or a player's next login or respawn.
	 */
	public static class MapVariables extends SavedData {
		public static final String DATA_NAME = "diminishing_health_mapvars";
		boolean _syncDirty = false;
		/**
		 * The reference max health: recovery adds percentages of it and caps at it, HardMode loss
		 * takes percentages of it, and a death at or above it sets grace_on_respawn.
		 */
		public double original_max_health = 20.0;
		public boolean toggle_partial = false;
		public boolean toggle_full = false;
		public boolean toggle_passive = false;
		public boolean toggle_sleep = false;
		public boolean toggle_determination = false;
		public boolean timer_reset = false;
		public boolean determination_cooldown_deaths = false;
		public boolean craving_compat_toggle = false;
		public boolean modernfix_warning = false;
		public boolean HardmodeOn = false;
		public double healing_timer = 0;
		public double deaths_for_determination = 0;
		public double determination_set_cooldown = 0;
		public double health_loss = 0;
		public double partial_recovered = 0;
		public double passive_recovered = 0;
		public double sleep_recovered = 0;
		public double determination_recovered = 0;
		public double craving_recovered = 0;
		public boolean grace_sleep_toggle = false;
		public double grace_sleep_duration = 0;
		public boolean grace_firstdeath_toggle = false;
		public double grace_firstdeath_duration = 0;
		public boolean grace_determination_toggle = false;
		public double grace_determination_duration = 0;
		/**
		 * The damage a player must build up in threshold_current before HardMode takes
		 * hardmode_loss percent of original_max_health; at the default 0, any hit, even one of 0
		 * damage, reaches it.
		 */
		public double hardmode_threshold = 0;
		public double hardmode_loss = 0;
		public double hardmode_chance = 0;
		public boolean old_hardmode = false;
		public boolean true_damage = false;
		public boolean decay_reset = false;
		public double threshold_decay = 0;
		public double threshold_decay_interval = 0;
		public double heart_25 = 0;
		public double heart_50 = 0;
		public double heart_75 = 0;

		public static MapVariables load(CompoundTag tag) {
			MapVariables data = new MapVariables();
			data.read(tag);
			return data;
		}

		/**
		 * Overwrites every field from the tag using the same key names that m_7176_ writes; a new
		 * field must be added to both lists as well as declared, or it is neither saved nor
		 * synced.
		 */
		public void read(CompoundTag nbt) {
			original_max_health = nbt.m_128459_("original_max_health");
			toggle_partial = nbt.m_128471_("toggle_partial");
			toggle_full = nbt.m_128471_("toggle_full");
			toggle_passive = nbt.m_128471_("toggle_passive");
			toggle_sleep = nbt.m_128471_("toggle_sleep");
			toggle_determination = nbt.m_128471_("toggle_determination");
			timer_reset = nbt.m_128471_("timer_reset");
			determination_cooldown_deaths = nbt.m_128471_("determination_cooldown_deaths");
			craving_compat_toggle = nbt.m_128471_("craving_compat_toggle");
			modernfix_warning = nbt.m_128471_("modernfix_warning");
			HardmodeOn = nbt.m_128471_("HardmodeOn");
			healing_timer = nbt.m_128459_("healing_timer");
			deaths_for_determination = nbt.m_128459_("deaths_for_determination");
			determination_set_cooldown = nbt.m_128459_("determination_set_cooldown");
			health_loss = nbt.m_128459_("health_loss");
			partial_recovered = nbt.m_128459_("partial_recovered");
			passive_recovered = nbt.m_128459_("passive_recovered");
			sleep_recovered = nbt.m_128459_("sleep_recovered");
			determination_recovered = nbt.m_128459_("determination_recovered");
			craving_recovered = nbt.m_128459_("craving_recovered");
			grace_sleep_toggle = nbt.m_128471_("grace_sleep_toggle");
			grace_sleep_duration = nbt.m_128459_("grace_sleep_duration");
			grace_firstdeath_toggle = nbt.m_128471_("grace_firstdeath_toggle");
			grace_firstdeath_duration = nbt.m_128459_("grace_firstdeath_duration");
			grace_determination_toggle = nbt.m_128471_("grace_determination_toggle");
			grace_determination_duration = nbt.m_128459_("grace_determination_duration");
			hardmode_threshold = nbt.m_128459_("hardmode_threshold");
			hardmode_loss = nbt.m_128459_("hardmode_loss");
			hardmode_chance = nbt.m_128459_("hardmode_chance");
			old_hardmode = nbt.m_128471_("old_hardmode");
			true_damage = nbt.m_128471_("true_damage");
			decay_reset = nbt.m_128471_("decay_reset");
			threshold_decay = nbt.m_128459_("threshold_decay");
			threshold_decay_interval = nbt.m_128459_("threshold_decay_interval");
			heart_25 = nbt.m_128459_("heart_25");
			heart_50 = nbt.m_128459_("heart_50");
			heart_75 = nbt.m_128459_("heart_75");
		}

		@Override
		public CompoundTag m_7176_(CompoundTag nbt) {
			nbt.m_128347_("original_max_health", original_max_health);
			nbt.m_128379_("toggle_partial", toggle_partial);
			nbt.m_128379_("toggle_full", toggle_full);
			nbt.m_128379_("toggle_passive", toggle_passive);
			nbt.m_128379_("toggle_sleep", toggle_sleep);
			nbt.m_128379_("toggle_determination", toggle_determination);
			nbt.m_128379_("timer_reset", timer_reset);
			nbt.m_128379_("determination_cooldown_deaths", determination_cooldown_deaths);
			nbt.m_128379_("craving_compat_toggle", craving_compat_toggle);
			nbt.m_128379_("modernfix_warning", modernfix_warning);
			nbt.m_128379_("HardmodeOn", HardmodeOn);
			nbt.m_128347_("healing_timer", healing_timer);
			nbt.m_128347_("deaths_for_determination", deaths_for_determination);
			nbt.m_128347_("determination_set_cooldown", determination_set_cooldown);
			nbt.m_128347_("health_loss", health_loss);
			nbt.m_128347_("partial_recovered", partial_recovered);
			nbt.m_128347_("passive_recovered", passive_recovered);
			nbt.m_128347_("sleep_recovered", sleep_recovered);
			nbt.m_128347_("determination_recovered", determination_recovered);
			nbt.m_128347_("craving_recovered", craving_recovered);
			nbt.m_128379_("grace_sleep_toggle", grace_sleep_toggle);
			nbt.m_128347_("grace_sleep_duration", grace_sleep_duration);
			nbt.m_128379_("grace_firstdeath_toggle", grace_firstdeath_toggle);
			nbt.m_128347_("grace_firstdeath_duration", grace_firstdeath_duration);
			nbt.m_128379_("grace_determination_toggle", grace_determination_toggle);
			nbt.m_128347_("grace_determination_duration", grace_determination_duration);
			nbt.m_128347_("hardmode_threshold", hardmode_threshold);
			nbt.m_128347_("hardmode_loss", hardmode_loss);
			nbt.m_128347_("hardmode_chance", hardmode_chance);
			nbt.m_128379_("old_hardmode", old_hardmode);
			nbt.m_128379_("true_damage", true_damage);
			nbt.m_128379_("decay_reset", decay_reset);
			nbt.m_128347_("threshold_decay", threshold_decay);
			nbt.m_128347_("threshold_decay_interval", threshold_decay_interval);
			nbt.m_128347_("heart_25", heart_25);
			nbt.m_128347_("heart_50", heart_50);
			nbt.m_128347_("heart_75", heart_75);
			return nbt;
		}

		/**
		 * Besides setting the sync flag, this also calls m_77762_ on the saved data;
		 * PlayerVariables.markSyncDirty has no such call.
		 */
		public void markSyncDirty() {
			this.m_77762_();
			_syncDirty = true;
		}

		void syncData(ServerPlayer player) {
			// A fresh compound is built for each send and tagged type 0, so the client handler
			// reads it into clientSide.
			DiminishingHealthMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new VariablesSyncMessage(0, this.m_7176_(new CompoundTag())));
		}

		/**
		 * The client's single copy of the map variables, overwritten by read whenever a type 0
		 * message arrives; before the first message it holds the initializer defaults.
		 */
		static MapVariables clientSide = new MapVariables();

		/**
		 * On a ServerLevel, m_164861_ is given load, the no-argument constructor and DATA_NAME;
		 * any other LevelAccessor, such as a client level, gets clientSide.
		 */
		public static MapVariables get(LevelAccessor world) {
			if (world instanceof ServerLevel level) {
				return level.m_7654_().m_129783_().m_8895_().m_164861_(MapVariables::load, MapVariables::new, DATA_NAME);
			} else {
				return clientSide;
			}
		}
	}

	public static class VariablesSyncMessage {
		/**
		 * 0 means map variables; any other value means the receiving player's own PlayerVariables.
		 */
		private final int type;
		private final CompoundTag data;

		/**
		 * Reads in the order buffer writes: first the int type, then the compound.
		 */
		public VariablesSyncMessage(FriendlyByteBuf buffer) {
			this.type = buffer.readInt();
			this.data = buffer.m_130260_();
		}

		public VariablesSyncMessage(int type, CompoundTag data) {
			this.type = type;
			this.data = data;
		}

		public static void buffer(VariablesSyncMessage message, FriendlyByteBuf buffer) {
			buffer.writeInt(message.type);
			buffer.m_130079_(message.data);
		}

		public static void handler(VariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// The update runs as queued work instead of directly in the handler; a player-data
			// message that arrives before a local player exists is dropped.
			context.enqueueWork(() -> {
				if (message.type == 0)
					MapVariables.clientSide.read(message.data);
				else if (Minecraft.m_91087_().f_91074_ != null)
					Minecraft.m_91087_().f_91074_.getCapability(PLAYER_VARIABLES).ifPresent(variables -> variables.readNBT(message.data));
			});
			context.setPacketHandled(true);
		}
	}

	/**
	 * Resolved from the PlayerVariables type through its token; the provider compares each request
	 * against this instance by identity.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
	});

	@Mod.EventBusSubscriber
	private static class PlayerVariablesProvider implements ICapabilitySerializable<CompoundTag> {
		@SubscribeEvent
		public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			if (event.getObject() instanceof Player && !(event.getObject() instanceof FakePlayer))
				event.addCapability(ResourceLocation.parse("diminishing_health:player_variables"), new PlayerVariablesProvider());
		}

		private final PlayerVariables playerVariables = new PlayerVariables();
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// A request for any other capability gets an empty LazyOptional.
			return cap == PLAYER_VARIABLES ? instance.cast() : LazyOptional.empty();
		}

		@Override
		public CompoundTag serializeNBT() {
			// Saving uses the same compound layout as the type 1 sync message.
			return playerVariables.writeNBT();
		}

		@Override
		public void deserializeNBT(CompoundTag nbt) {
			playerVariables.readNBT(nbt);
		}
	}

	/**
	 * Per-player state, copied across respawns by clonePlayer and sent only to the owning client.
	 */
	public static class PlayerVariables {
		boolean _syncDirty = false;
		/**
		 * The player's current max-health cap, starting equal to the default original_max_health;
		 * the death and HardMode procedures lower it with a floor of 1, and recovery raises it up
		 * to original_max_health.
		 */
		public double currentMaxHealth = 20.0;
		public String usedItemID = "";
		public boolean graced = false;
		public boolean grace_on_respawn = false;
		public double one_health_deaths = 0;
		public boolean determination_on_cooldown = false;
		public double determination_cooldown_duration = 0;
		public double determination_uses = 0;
		public double health_halved_times = 0;
		public double partial_recovery_times = 0;
		public double RecoveryDayTicks = 0;
		public double reapply_timer = 0;
		public boolean bb_effect_toggle = false;
		public boolean hardmode_visual = false;
		public double threshold_current = 0;
		public double Threshold_timer = 0;
		/**
		 * The last health reading kept for HardMode's delayed damage check; only that check writes
		 * it.
		 */
		public double player_health = 0;
		/**
		 * Set by each HardMode hit in the delayed mode and cleared by the check that consumes it,
		 * or by clonePlayer after a death.
		 */
		public boolean pending_health_update = false;
		public double reaper_timer = 0;
		public double Hitless_timer = 0;

		public void markSyncDirty() {
			_syncDirty = true;
		}

		/**
		 * The flag is cleared even when the entity is not a ServerPlayer and nothing was sent.
		 */
		public void syncPlayerVariables(Entity entity) {
			if (entity instanceof ServerPlayer serverPlayer)
				DiminishingHealthMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new VariablesSyncMessage(1, writeNBT()));
			_syncDirty = false;
		}

		public CompoundTag writeNBT() {
			CompoundTag nbt = new CompoundTag();
			nbt.m_128347_("currentMaxHealth", currentMaxHealth);
			nbt.m_128359_("usedItemID", usedItemID);
			nbt.m_128379_("graced", graced);
			nbt.m_128379_("grace_on_respawn", grace_on_respawn);
			nbt.m_128347_("one_health_deaths", one_health_deaths);
			nbt.m_128379_("determination_on_cooldown", determination_on_cooldown);
			nbt.m_128347_("determination_cooldown_duration", determination_cooldown_duration);
			nbt.m_128347_("determination_uses", determination_uses);
			nbt.m_128347_("health_halved_times", health_halved_times);
			nbt.m_128347_("partial_recovery_times", partial_recovery_times);
			nbt.m_128347_("RecoveryDayTicks", RecoveryDayTicks);
			nbt.m_128347_("reapply_timer", reapply_timer);
			nbt.m_128379_("bb_effect_toggle", bb_effect_toggle);
			nbt.m_128379_("hardmode_visual", hardmode_visual);
			nbt.m_128347_("threshold_current", threshold_current);
			nbt.m_128347_("Threshold_timer", Threshold_timer);
			nbt.m_128347_("player_health", player_health);
			nbt.m_128379_("pending_health_update", pending_health_update);
			nbt.m_128347_("reaper_timer", reaper_timer);
			nbt.m_128347_("Hitless_timer", Hitless_timer);
			return nbt;
		}

		/**
		 * Mirror of writeNBT; both must list the same keys.
		 */
		public void readNBT(CompoundTag nbt) {
			currentMaxHealth = nbt.m_128459_("currentMaxHealth");
			usedItemID = nbt.m_128461_("usedItemID");
			graced = nbt.m_128471_("graced");
			grace_on_respawn = nbt.m_128471_("grace_on_respawn");
			one_health_deaths = nbt.m_128459_("one_health_deaths");
			determination_on_cooldown = nbt.m_128471_("determination_on_cooldown");
			determination_cooldown_duration = nbt.m_128459_("determination_cooldown_duration");
			determination_uses = nbt.m_128459_("determination_uses");
			health_halved_times = nbt.m_128459_("health_halved_times");
			partial_recovery_times = nbt.m_128459_("partial_recovery_times");
			RecoveryDayTicks = nbt.m_128459_("RecoveryDayTicks");
			reapply_timer = nbt.m_128459_("reapply_timer");
			bb_effect_toggle = nbt.m_128471_("bb_effect_toggle");
			hardmode_visual = nbt.m_128471_("hardmode_visual");
			threshold_current = nbt.m_128459_("threshold_current");
			Threshold_timer = nbt.m_128459_("Threshold_timer");
			player_health = nbt.m_128459_("player_health");
			pending_health_update = nbt.m_128471_("pending_health_update");
			reaper_timer = nbt.m_128459_("reaper_timer");
			Hitless_timer = nbt.m_128459_("Hitless_timer");
		}
	}
}
