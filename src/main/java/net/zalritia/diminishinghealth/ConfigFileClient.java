/*
 * Defines and registers a separate client-side configuration file, Diminishing_Health-Client.toml,
 * with two display toggles held by the nested Client instance in CLIENT. It follows the same order
 * as the server config: define the entries on a builder in the Client constructor, build the spec,
 * then register it, here under ModConfig.Type.CLIENT.
 */
package net.zalritia.diminishinghealth;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "diminishing_health", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ConfigFileClient {
	public static final ForgeConfigSpec CLIENT_CONFIG;
	public static final Client CLIENT;

	static {
		final var builder = new ForgeConfigSpec.Builder();
		CLIENT = new Client(builder);
		CLIENT_CONFIG = builder.build();
		ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, CLIENT_CONFIG, "Diminishing_Health-Client.toml");
	}
	public static class Client {
		public final ForgeConfigSpec.BooleanValue CFG_bbody_effect_toggle;
		public final ForgeConfigSpec.BooleanValue CFG_hardmode_visual;

		Client(final ForgeConfigSpec.Builder builder) {
			builder.push("UI Settings");
			CFG_bbody_effect_toggle = builder.comment("Shows a permanent dummy status effect whenever your maximum health has been reduced but not yet restored. (Default: true)").define("Broken Body Effect",true);
			CFG_hardmode_visual = builder.comment("Displays a special golden heart icon that gradually fills as you approach the HardMode damage threshold. (Default: true)").define("HardMode Threshold Indicator",true);
			builder.pop();
		}
	}

	@SubscribeEvent
	public static void onLoad(final ModConfigEvent.Loading event) {
		// The type check skips events for the server config, which reach the same mod bus.
		if (event.getConfig().getType() == ModConfig.Type.CLIENT) apply();
	}

	@SubscribeEvent
	public static void onReloading(final ModConfigEvent.Reloading event) {
		if (event.getConfig().getType() == ModConfig.Type.CLIENT) apply();
	}

	//Intentionally empty
	public static void apply() {}
}
