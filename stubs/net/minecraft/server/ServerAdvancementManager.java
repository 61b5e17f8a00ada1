// Stand-in for Minecraft's net.minecraft.server.ServerAdvancementManager: advancements read with gson from data/<ns>/advancements/<path>.json.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
	private final Map<ResourceLocation, Advancement> loaded = new HashMap<>();

	/**
	 * Reads the file on first request and keeps only the criteria names, while Minecraft loads
	 * every advancement when data packs are reloaded.
	 */
	public Advancement m_136041_(ResourceLocation id) { // getAdvancement; null when there is none
		return loaded.computeIfAbsent(id, key -> {
			String file = "data/" + id.m_135827_() + "/advancements/" + id.m_135815_() + ".json";
			try (InputStream in = getClass().getClassLoader().getResourceAsStream(file)) {
				if (in == null)
					return null;
				return new Advancement(id, new ArrayList<>(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("criteria").keySet()));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}
}
