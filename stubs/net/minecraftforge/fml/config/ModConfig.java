// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig: a registered config, its type and file.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModConfig {
	public enum Type {
		CLIENT, SERVER
	}

	public static final List<ModConfig> CONFIGS = new ArrayList<>();
	private final Type type;
	private final ForgeConfigSpec spec;
	private final String fileName;

	public ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
		this.type = type;
		this.spec = spec;
		this.fileName = fileName;
	}

	public Type getType() {
		return type;
	}

	// Host: reads (or first writes) each config of that type in dir, then fires ModConfigEvent.Loading
	public static void loadAll(Type type, Path dir) {
		for (ModConfig config : CONFIGS) {
			if (config.type == type) {
				config.spec.load(dir.resolve(config.fileName), () -> FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(config)));
				FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Loading(config));
			}
		}
	}
}
