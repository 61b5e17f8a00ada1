// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetHealthPacket: the client's copy of the player takes the server's health.
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;

public class ClientboundSetHealthPacket implements Packet<Minecraft> {
	private final float health;

	public ClientboundSetHealthPacket(float health, int food, float saturation) {
		this.health = health;
	}

	@Override
	public void m_5797_(Minecraft client) {
		if (client.f_91074_ != null)
			client.f_91074_.m_21153_(health);
	}
}
