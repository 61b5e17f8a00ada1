// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf: carries a message's values from sender to receiver, in order.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.nbt.CompoundTag;

public class FriendlyByteBuf {
	private final Deque<Object> written = new ArrayDeque<>();

	public FriendlyByteBuf writeInt(int value) {
		written.add(value);
		return this;
	}

	public int readInt() {
		return (Integer) written.poll();
	}

	public FriendlyByteBuf m_130079_(CompoundTag tag) { // writeNbt
		written.add(tag.m_6426_());
		return this;
	}

	public CompoundTag m_130260_() { // readNbt
		return (CompoundTag) written.poll();
	}
}
