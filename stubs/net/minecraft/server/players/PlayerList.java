// Stand-in for Minecraft's net.minecraft.server.players.PlayerList: joining and respawning.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();

	public PlayerList(MinecraftServer server) {
		this.server = server;
	}

	public List<ServerPlayer> m_11314_() { // getPlayers
		return players;
	}

	// Host: a player joins from the integrated client, which gets its own copy of the player
	public ServerPlayer join(String name) {
		ServerPlayer player = new ServerPlayer(server, server.m_129783_(), name, new PlayerAdvancements(name));
		connect(player, new ServerGamePacketListenerImpl(Minecraft.m_91087_()));
		players.add(player);
		System.out.println("[join] " + name + " joined the game");
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return player;
	}

	// Host: a dead player comes back as a new player object, cloned from the old one
	public ServerPlayer respawn(ServerPlayer old) {
		ServerPlayer player = new ServerPlayer(server, server.m_129783_(), old.m_6302_(), old.m_8960_());
		connect(player, old.f_8906_);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
		players.set(players.indexOf(old), player);
		System.out.println("[respawn] " + player.m_6302_() + " respawned");
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
		return player;
	}

	private static void connect(ServerPlayer player, ServerGamePacketListenerImpl connection) {
		player.f_8906_ = connection;
		connection.client.f_91074_ = new LocalPlayer(connection.client.f_91073_, player.m_6302_());
	}
}
