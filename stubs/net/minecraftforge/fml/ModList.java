// Stand-in for Forge's net.minecraftforge.fml.ModList: the ids of the loaded mods.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
	private static final ModList INSTANCE = new ModList();
	final Set<String> modIds = new LinkedHashSet<>();
	final Set<String> otherMods = new LinkedHashSet<>();

	public static ModList get() {
		return INSTANCE;
	}

	public boolean isLoaded(String modId) {
		return modIds.contains(modId) || otherMods.contains(modId);
	}

	// Host: the mod ids whose language files the game reads
	public Set<String> getModIds() {
		return modIds;
	}
}
