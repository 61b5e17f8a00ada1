// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: the server's world.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.scores.Scoreboard;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final Scoreboard scoreboard;
	/**
	 * Each level gets fresh storage kept in memory here, while Minecraft backs it with the world's
	 * data folder.
	 */
	private final DimensionDataStorage dataStorage = new DimensionDataStorage();

	public ServerLevel(MinecraftServer server, GameRules gameRules, Scoreboard scoreboard) {
		super(gameRules);
		this.server = server;
		this.scoreboard = scoreboard;
	}

	@Override
	public boolean m_5776_() {
		return false;
	}

	@Override
	public MinecraftServer m_7654_() {
		return server;
	}

	@Override
	public Scoreboard m_6188_() {
		return scoreboard;
	}

	public DimensionDataStorage m_8895_() { // getDataStorage
		return dataStorage;
	}
}
