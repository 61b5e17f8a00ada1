/*
 * Declares a boolean game rule key, hardmodeEnabled, in the player category, built from a
 * BooleanValue given false.
 */
package net.zalritia.diminishinghealth.init;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class DiminishingHealthModGameRules {
	public static final GameRules.Key<GameRules.BooleanValue> HARDMODE_ENABLED = GameRules.m_46189_("hardmodeEnabled", GameRules.Category.PLAYER,
			GameRules.BooleanValue.m_46250_(false));
}
