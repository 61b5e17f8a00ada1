/*
 * Builds the mod's server-side configuration schema once, in a static initializer, and registers
 * it with Forge under the SERVER type as Diminishing_Health.toml. The nested Server class defines
 * every option on one shared ForgeConfigSpec.Builder, grouping them into named sections, and keeps
 * the resulting value handles in public final fields that other code reads through SERVER. The
 * spec is only complete after the Server constructor has run, which is why building and
 * registration follow it. Two mod-bus listeners react to load and reload events for the server
 * config by calling apply.
 */
package net.zalritia.diminishinghealth;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "diminishing_health", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ConfigFile
{
	/**
	 * Finished spec handed to Forge; its layout is fixed by whatever Server defined on the builder
	 * before build was called.
	 */
	public static final ForgeConfigSpec SERVER_CONFIG;
	/**
	 * Holder of the typed handles; calling get() on one, such as SERVER.CFG_health_loss, returns
	 * the value currently loaded from the TOML file.
	 */
	public static final Server SERVER;

	static {
		final var builder = new ForgeConfigSpec.Builder();
		// Defining the options has to come first, because build only includes the entries already
		// added to the builder.
		SERVER = new Server(builder);
		SERVER_CONFIG = builder.build();
		// Registration uses the spec built just above, so it must stay after build; the SERVER
		// type makes Forge treat this as a server config and send its Loading and Reloading events
		// to the listeners below.
		ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SERVER_CONFIG, "Diminishing_Health.toml");
	}
	/**
	 * The constructor is package-private, and the static initializer above creates the instance
	 * held in SERVER.
	 */
	public static class Server
	{
		public final ForgeConfigSpec.BooleanValue CFG_toggle_partial;
		public final ForgeConfigSpec.BooleanValue CFG_toggle_full;
		public final ForgeConfigSpec.BooleanValue CFG_toggle_passive;
		public final ForgeConfigSpec.BooleanValue CFG_toggle_sleep;
		public final ForgeConfigSpec.BooleanValue CFG_toggle_determination;

		public final ForgeConfigSpec.BooleanValue CFG_timer_reset;
		public final ForgeConfigSpec.BooleanValue CFG_determination_cooldown_deaths;
		public final ForgeConfigSpec.BooleanValue CFG_craving_compat_toggle;

		/**
		 * Lists of item ids as strings; each default holds one vanilla item, and the validator
		 * only checks that every entry is a String, not that the named item exists.
		 */
		public final ForgeConfigSpec.ConfigValue<List<? extends String>> CFG_partial_recovery_items;
		public final ForgeConfigSpec.ConfigValue<List<? extends String>> CFG_full_recovery_items;

		/**
		 * Integer handles are bounded by their defineInRange call in the constructor; for example,
		 * the max health entry accepts 1 to 512 with a default of 20.
		 */
		public final ForgeConfigSpec.IntValue CFG_original_max_health;
		public final ForgeConfigSpec.IntValue CFG_healing_timer;
		public final ForgeConfigSpec.IntValue CFG_deaths_for_determination;
		public final ForgeConfigSpec.IntValue CFG_determination_set_cooldown;

		/**
		 * Percentage settings: each accepts at most 100, and among them only the death loss
		 * accepts 0, which its own option text describes as disabling the loss.
		 */
		public final ForgeConfigSpec.IntValue CFG_health_loss;
		public final ForgeConfigSpec.IntValue CFG_partial_recovered;
		public final ForgeConfigSpec.IntValue CFG_passive_recovered;
		public final ForgeConfigSpec.IntValue CFG_sleep_recovered;
		public final ForgeConfigSpec.IntValue CFG_determination_recovered;
		public final ForgeConfigSpec.IntValue CFG_craving_recovered;
		
		public final ForgeConfigSpec.BooleanValue CFG_grace_sleep_toggle;
		public final ForgeConfigSpec.IntValue CFG_grace_sleep_duration;
		public final ForgeConfigSpec.BooleanValue CFG_grace_firstdeath_toggle;
		public final ForgeConfigSpec.IntValue CFG_grace_firstdeath_duration;
		public final ForgeConfigSpec.BooleanValue CFG_grace_determination_toggle;
		public final ForgeConfigSpec.IntValue CFG_grace_determination_duration;

		public final ForgeConfigSpec.IntValue CFG_hardmode_threshold;
		public final ForgeConfigSpec.DoubleValue CFG_threshold_decay;
		public final ForgeConfigSpec.IntValue CFG_threshold_decay_interval;
		public final ForgeConfigSpec.BooleanValue CFG_decay_reset;
		public final ForgeConfigSpec.IntValue CFG_hardmode_loss;
		public final ForgeConfigSpec.BooleanValue CFG_true_damage;
		public final ForgeConfigSpec.BooleanValue CFG_old_hardmode;
		public final ForgeConfigSpec.IntValue CFG_hardmode_chance;
		public final ForgeConfigSpec.BooleanValue CFG_modernfix_warning;

		Server(final ForgeConfigSpec.Builder builder) {
			// Each push opens a TOML section and must be matched by a pop before the next push,
			// otherwise later keys would end up nested inside the earlier section.
			builder.push("Main Toggles");
			CFG_toggle_partial = builder.comment("Allows partial health recovery by eating partial health recovery items. (Default: true)").define("Toggle Partial Health Recovery", true);
			CFG_toggle_full = builder.comment("Allows full health recovery by eating full health recovery items. (Default: true)").define("Toggle Full Health Recovery", true);
			CFG_toggle_passive = builder.comment("Allows passive health recovery every full Minecraft day. (Default: true)").define("Toggle Passive Health Recovery", true);
			CFG_toggle_sleep = builder.comment("Allows health recovery when sleeping through the night. (Default: true)").define("Toggle Sleep Health Recovery", true);
			CFG_toggle_determination = builder.comment("Enables recovery mechanic after multiple consecutive deaths at 1 HP with a cooldown. (Default: true)").define("Toggle Determination", true);
			builder.pop();

			builder.push("Minor Toggles");
			CFG_timer_reset = builder.comment("Should the passive recovery timer reset when you die. (Default: true)").define("Reset Passive Recovery on Death", true);
			CFG_determination_cooldown_deaths = builder.comment("Should deaths count toward determination even while it is on cooldown. (Default: true)").define("Deaths Count While Determination is on Cooldown", true);
			CFG_craving_compat_toggle = builder.comment("Toggle whether satisfying a craving restores some of your health if mod Cravings! is installed. (Default: true)").define("Cravings! compatibility toggle", true);
			builder.pop();

			builder.push("Health Recovery Items");
			// defineListAllowEmpty treats an empty list as valid, so neither item list has to
			// contain anything.
			CFG_partial_recovery_items = builder.comment("Items that, when consumed, partially restore your original max health.").defineListAllowEmpty("Partial Health Recovery Items",List.of("minecraft:golden_apple"), m -> m instanceof String);
			CFG_full_recovery_items = builder.comment("Items that, when consumed, fully restore your original max health.").defineListAllowEmpty("Full Health Recovery Items",List.of("minecraft:enchanted_golden_apple"), m -> m instanceof String);
			builder.pop();

			builder.push("Max Health");
			CFG_original_max_health = builder.comment("Your original max health. Used to calculate loss, recovery, and cap (default: 20).").comment("Use to gain extra hearts. Not compatible (yet) with mods that alter health.").defineInRange("Max Default Health",20,1, 512);
			builder.pop();

			builder.push("Timers and Cooldowns");
			// A lower bound of 0 allows an interval of zero ticks; the default of 24000 ticks is
			// 20 minutes at the 20 ticks per second stated in the decay interval text.
			CFG_healing_timer = builder.comment("Time in ticks before passive recovery triggers again. (Default: 24000 = 1 full Minecraft day)").defineInRange("Time Between Recoveries", 24000, 0, Integer.MAX_VALUE);
			// Both the death count and the cooldown have a lower bound of 1, so neither can be set
			// to zero.
			CFG_deaths_for_determination = builder.comment("Number of consecutive deaths at 1 health before Determination activates. (Default: 3)").defineInRange("Deaths for Determination", 3, 1, Integer.MAX_VALUE);
			CFG_determination_set_cooldown = builder.comment("Cooldown time in ticks before Determination can trigger again. (Default: 12000 = half a day)").defineInRange("Determination Cooldown", 12000, 1, Integer.MAX_VALUE);
			builder.pop();

			builder.push("Health loss and recovery percentages");
			CFG_health_loss = builder.comment("Percentage of your current max health lost on death. Set to 0 to disable. (Default: 50)").defineInRange("Health Lost on Death", 50,0,100);
			CFG_partial_recovered = builder.comment("Percentage of your max health restored when using partial recovery items. (Default: 25)").defineInRange("Partial Health Recovered" ,25, 1, 100);
			CFG_passive_recovered = builder.comment("Percentage of your max health restored after surviving a full Minecraft day. (Default: 5)").defineInRange("Passive Health Recovered", 15,1,100);
			CFG_sleep_recovered = builder.comment("Percentage of your max health restored by sleeping. (Default: 5)").defineInRange("Sleep Health Recovered",5,1,100);
			CFG_determination_recovered = builder.comment("Percentage of your max health restored via Determination. (Default: 15)").defineInRange("Determination Health Recovered",15,1,100);
			CFG_craving_recovered = builder.comment("Percentage of your max health restored by satisfying a craving if the mod Cravings! is installed. (Default: 5)").defineInRange("Craving Satisfied Health Recovered",5,1,100);
			builder.pop();

			builder.push("Grace settings");
			CFG_grace_sleep_toggle = builder.comment("Determines whether sleeping grants the player the Grace effect upon waking.").comment("This effect protects them from losing max health on their next death. (default: true").define("Sleep Grace Toggle",true);
			// Grace durations are in ticks and accept 0; at 20 ticks per second, the defaults of
			// 2400 and 6000 ticks are two and five minutes.
			CFG_grace_sleep_duration = builder.comment("Sets how long the Grace effect from sleeping will last, in ticks. (Default: 2400)").defineInRange("Sleep Grace Duration", 2400, 0, Integer.MAX_VALUE);
			CFG_grace_firstdeath_toggle = builder.comment("Determines whether the player receives the Grace effect after their first death from full health. (default: true)").define("Grace on First Death Toggle",true);
			CFG_grace_firstdeath_duration = builder.comment("Sets how long the Grace effect from dying on full health will last, in ticks. (Default: 6000)").defineInRange("Grace on First Death Duration", 6000, 0, Integer.MAX_VALUE);
			CFG_grace_determination_toggle = builder.comment("Determines whether triggering Determination also grants the Grace effect. (Default: true").define("Grace from Determination",true);
			CFG_grace_determination_duration = builder.comment("Sets how long the Grace effect from Determination will last, in ticks. (Default: 2400)").defineInRange("Grace from Determination Duration", 2400, 0, Integer.MAX_VALUE);
			builder.pop();

			builder.push("Hardmode settings");
			// The threshold needs at least 1 damage point.
			CFG_hardmode_threshold = builder.comment("The amount of damage that must be acumulated to lose health. (default: 10)").defineInRange("HardMode Threshold", 10, 1, Integer.MAX_VALUE);
			// The only double option, bounded 0 to 100; read with the interval below as the option
			// texts describe, the defaults of 0.5 per 40-tick interval take 20 intervals, 800
			// ticks, to clear a full threshold of 10.
			CFG_threshold_decay = builder.comment("The amount of damage the threshold will be reduced by every second. (default: 0.5)").defineInRange("Threshold Decay", 0.5, 0, 100);
			CFG_threshold_decay_interval = builder.comment("The time interval (in ticks) between each reduction of accumulated damage.").comment("Set to very big if you don't want any decay.").comment("20 ticks = 1 second. (Default: 40)").defineInRange("Threshold Decay Interval", 40, 1, Integer.MAX_VALUE);
			CFG_decay_reset = builder.comment("If enabled, the timer that reduces accumulated damage will reset each time the player takes damage. (Default: true)").define("Threshold Decay Reset", true);
			CFG_hardmode_loss = builder.comment("Percentage of max health lost per hit when Hardmode is active. (Default: 10)").defineInRange("Hardmode Health Loss", 10, 1, 100);
			CFG_true_damage = builder.comment("When enabled, all damage added to the HardMode threshold ignores armor, resistance, and other reductions.").comment("While this makes HardMode more punishing, it also ensures damage tracking is more consistent and stable. (Default: false)").define("True Damage", false);
			CFG_old_hardmode = builder.comment("Disable the new threshold system to use a chance-based HardMode, where there is a chance you lose health everytime you receive a hit. (default: false)").define("Old HardMode", false);
			// Bounded 0 to 100; its text, together with the Old HardMode text, ties it to the
			// chance-based mode that Old HardMode switches on.
			CFG_hardmode_chance = builder.comment("Chance to lose max health when damaged while Hardmode is active. (Default: 100)").comment("This does not need to be lowered to earn the 'Dumb Luck' achievement.").defineInRange("Hardmode Chance", 100, 0, 100);
			builder.pop();

			builder.push("Miscellaneous configs");
			CFG_modernfix_warning = builder.comment("Show a warning on world load if ModernFix is installed.").comment("This mod normally updates config values during gameplay, but ModernFix prevents this.").comment("If you are using ModernFix and change any config values, a full game restart will be required.").comment("The mod will still work as intended with ModernFix installed.").define("Show ModernFix warning", true);
			builder.pop();
		}
	}

	/**
	 * Both listeners check the type because the client config registered by ConfigFileClient
	 * belongs to the same mod, so its events arrive on the same bus.
	 */
	@SubscribeEvent
	public static void onLoad(final ModConfigEvent.Loading event) {
		if (event.getConfig().getType() == ModConfig.Type.SERVER) apply();
	}

	@SubscribeEvent
	public static void onReloading(final ModConfigEvent.Reloading event) {
		// Reloading fires when the already loaded file changes; sending it to the same apply as
		// Loading keeps both paths identical.
		if (event.getConfig().getType() == ModConfig.Type.SERVER) apply();
	}

	// Intentionally empty
    public static void apply() {}
}
