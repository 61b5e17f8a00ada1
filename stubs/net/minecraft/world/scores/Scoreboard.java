// Stand-in for Minecraft's net.minecraft.world.scores.Scoreboard: objectives and each player's score in them.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class Scoreboard {
	private final Map<String, Objective> objectives = new HashMap<>();
	private final Map<String, Score> scores = new HashMap<>();

	public Objective m_83477_(String name) { // getObjective
		return objectives.get(name);
	}

	/**
	 * A taken name replaces the old objective here, while Minecraft throws
	 * IllegalArgumentException.
	 */
	public Objective m_83436_(String name, ObjectiveCriteria criteria, Component displayName, ObjectiveCriteria.RenderType renderType) { // addObjective
		Objective objective = new Objective(name);
		objectives.put(name, objective);
		return objective;
	}

	public Score m_83471_(String player, Objective objective) { // getOrCreatePlayerScore
		return scores.computeIfAbsent(player + "\n" + objective.name, key -> new Score());
	}
}
