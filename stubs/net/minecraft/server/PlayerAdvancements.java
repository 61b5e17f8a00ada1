// Stand-in for Minecraft's net.minecraft.server.PlayerAdvancements: one player's progress, kept across respawns.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements {
	private final String player;
	private final Map<Advancement, AdvancementProgress> progress = new LinkedHashMap<>();

	public PlayerAdvancements(String player) {
		this.player = player;
	}

	public AdvancementProgress m_135996_(Advancement advancement) { // getOrStartProgress
		return progress.computeIfAbsent(advancement, a -> new AdvancementProgress(a.criteria()));
	}

	public boolean m_135988_(Advancement advancement, String criterion) { // award
		AdvancementProgress advancementProgress = m_135996_(advancement);
		if (!advancementProgress.m_8196_(criterion))
			return false;
		// Announces every finished advancement. Minecraft announces only those whose display asks
		// for chat, and only while announceAdvancements is on.
		if (advancementProgress.m_8193_())
			System.out.println("[advancement] " + player + " has made the advancement [" + advancement.m_138327_() + "]");
		return true;
	}

	// Host: the ids of the advancements made
	public List<String> done() {
		List<String> done = new ArrayList<>();
		progress.forEach((advancement, p) -> {
			if (p.m_8193_())
				done.add(advancement.m_138327_().toString());
		});
		return done;
	}
}
