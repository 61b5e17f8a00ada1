// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: the integrated server with its overworld, and its tick.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.config.ModConfig;

public class MinecraftServer {
	private final ServerLevel overworld = new ServerLevel(this, new GameRules(), new Scoreboard());
	private final ServerAdvancementManager advancements = new ServerAdvancementManager();
	private final Commands commands = new Commands();
	private final PlayerList playerList = new PlayerList(this);

	// Host: starts the server of the world in worldDir, with its SERVER configs and commands; the client enters it
	public MinecraftServer(Path worldDir) {
		ModConfig.loadAll(ModConfig.Type.SERVER, worldDir.resolve("serverconfig"));
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
		Minecraft.m_91087_().f_91073_ = new ClientLevel();
	}

	public ServerAdvancementManager m_129889_() { // getAdvancements
		return advancements;
	}

	public Commands m_129892_() { // getCommands
		return commands;
	}

	public ServerLevel m_129783_() { // overworld
		return overworld;
	}

	public PlayerList m_6846_() { // getPlayerList
		return playerList;
	}

	// Host: one server tick
	public void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
		for (ServerPlayer player : List.copyOf(playerList.m_11314_()))
			player.tick();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
	}
}
