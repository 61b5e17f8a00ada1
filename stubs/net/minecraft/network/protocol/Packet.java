// Stand-in for Minecraft's net.minecraft.network.protocol.Packet: handled by the side that receives it.
package net.minecraft.network.protocol;

public interface Packet<T> {
	void m_5797_(T handler); // handle
}
