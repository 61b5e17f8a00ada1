// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack: who runs a command, and where.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
	private final Vec3 position;
	private final ServerLevel level;
	private final Entity entity;

	/**
	 * Keeps only position, level and entity, and drops the source, rotation, permission, names and
	 * server that Minecraft stores.
	 */
	public CommandSourceStack(CommandSource source, Vec3 position, Vec2 rotation, ServerLevel level, int permission, String textName, Component displayName,
			MinecraftServer server, Entity entity) {
		this.position = position;
		this.level = level;
		this.entity = entity;
	}

	public Vec3 m_81371_() { // getPosition
		return position;
	}

	public Entity m_81373_() { // getEntity
		return entity;
	}

	public CommandSourceStack m_81324_() { // withSuppressedOutput: the stand-in prints no command feedback
		return this;
	}

	public Level getUnsidedLevel() {
		return level;
	}
}
