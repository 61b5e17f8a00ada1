// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl: a player's connection to the client.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
	public final Minecraft client;

	public ServerGamePacketListenerImpl(Minecraft client) {
		this.client = client;
	}

	@SuppressWarnings("unchecked")
	public void m_9829_(Packet<?> packet) { // send
		((Packet<Minecraft>) packet).m_5797_(client);
	}
}
