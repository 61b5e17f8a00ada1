// Stand-in for Minecraft's net.minecraft.world.level.Level: its side, game rules, scoreboard and sounds.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Level implements LevelAccessor {
	private final GameRules gameRules;

	protected Level(GameRules gameRules) {
		this.gameRules = gameRules;
	}

	@Override
	public LevelData m_6106_() {
		return () -> gameRules;
	}

	public abstract boolean m_5776_(); // isClientSide

	public abstract MinecraftServer m_7654_(); // getServer

	public abstract Scoreboard m_6188_(); // getScoreboard

	public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
		System.out.println("[sound] " + ForgeRegistries.SOUND_EVENTS.getKey(sound) + " at " + pos);
	}

	/**
	 * Routes to playSound here, while in Minecraft only the client level plays a local sound.
	 */
	public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) { // playLocalSound
		m_5594_(null, BlockPos.m_274561_(x, y, z), sound, source, volume, pitch);
	}
}
