// Stand-in for Minecraft's net.minecraft.world.level.storage.LevelData.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.GameRules;

public interface LevelData {
	GameRules m_5470_(); // getGameRules
}
