// Stand-in for Minecraft's net.minecraft.world.entity.Entity: position, name, and the capabilities Forge attaches as it is made.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
	private final Level level;
	private final String name;
	private final List<ICapabilityProvider> capabilities;
	private boolean capabilitiesValid = true;

	protected Entity(Level level, String name) {
		this.level = level;
		this.name = name;
		AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
		MinecraftForge.EVENT_BUS.post(event);
		capabilities = event.getCapabilities();
	}

	// Host: what the player sees or hears
	protected static void show(String line) {
		System.out.println(line);
	}

	public Level m_9236_() { // level
		return level;
	}

	/**
	 * The position is fixed at 0, 64, 0 here, while Minecraft returns where the entity actually
	 * is.
	 */
	public double m_20185_() { // getX
		return 0;
	}

	public double m_20186_() { // getY
		return 64;
	}

	public double m_20189_() { // getZ
		return 0;
	}

	public Vec3 m_20182_() { // position
		return new Vec3(m_20185_(), m_20186_(), m_20189_());
	}

	public Vec2 m_20155_() { // getRotationVector
		return Vec2.f_82462_;
	}

	public Component m_7755_() { // getName
		return Component.m_237113_(name);
	}

	/**
	 * Only the plain name here, while Minecraft adds team formatting and a hover event.
	 */
	public Component m_5446_() { // getDisplayName
		return m_7755_();
	}

	public MinecraftServer m_20194_() { // getServer
		return level.m_7654_();
	}

	/**
	 * Always NORTH here, while Minecraft derives the facing from the entity's yaw.
	 */
	public Direction m_6350_() { // getDirection
		return Direction.NORTH;
	}

	public String m_6302_() { // getScoreboardName
		return name;
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
		if (capabilitiesValid) {
			for (ICapabilityProvider provider : capabilities) {
				LazyOptional<T> found = provider.getCapability(cap, side);
				if (found.isPresent())
					return found;
			}
		}
		return LazyOptional.empty();
	}

	// A removed entity's capabilities are gone until revived, as in Forge
	protected void invalidateCaps() {
		capabilitiesValid = false;
	}

	public void reviveCaps() {
		capabilitiesValid = true;
	}
}
