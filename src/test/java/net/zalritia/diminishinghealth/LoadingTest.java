/*
 * Tests loading and the config files. It checks that items, effects and the game rule are
 * registered and that both configs are written with their defaults. It also checks that server
 * config edits reach the world through the reset command or any item use. Last, the ModernFix
 * warning must appear only with that mod loaded and the setting on.
 */
package net.zalritia.diminishinghealth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import net.zalritia.diminishinghealth.init.DiminishingHealthModGameRules;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

class LoadingTest {
	@Test
	void loadingRegistersItemsEffectsGameRuleAndWritesBothConfigs() throws Exception {
		Game game = new Game();
		for (String item : new String[] { "logo_item", "black_heart_item" })
			assertNotNull(ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("diminishing_health:" + item)));
		for (String effect : new String[] { "broken_body_effect", "grace" })
			assertNotNull(ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocation.parse("diminishing_health:" + effect)));
		// The hard mode rule starts off.
		assertFalse(game.server.m_129783_().m_6106_().m_5470_().m_46207_(DiminishingHealthModGameRules.HARDMODE_ENABLED));
		String server = Files.readString(game.serverConfig);
		assertTrue(server.contains("\"Health Lost on Death\" = 50"), server);
		assertTrue(server.contains("# Percentage of your current max health lost on death. Set to 0 to disable."), server);
		assertTrue(server.contains("\"Partial Health Recovery Items\" = [\"minecraft:golden_apple\"]"), server);
		assertTrue(Files.readString(Game.CLIENT_CONFIG).contains("\"HardMode Threshold Indicator\" = true"));
	}

	@Test
	void editedServerConfigReachesWorldOnResetCommandAndEveryItemUse() throws Exception {
		Game game = new Game();
		// 50 is the default read from the server config checked above.
		assertEquals(50, game.world().health_loss);
		game.setServer("Health Lost on Death", "30");
		game.command("/DiminishingHealthResetConfig");
		assertEquals(30, game.world().health_loss);
		game.setServer("Health Lost on Death", "40");
		// Bread is no recovery item, yet using it still copies the edited value to the world.
		game.eat("minecraft:bread");
		assertEquals(40, game.world().health_loss);
	}

	@Test
	void modernFixWarningOnJoiningOnlyWithModernFixAndTheSettingOn() throws Exception {
		Game game = new Game("modernfix");
		// Splitting with limit -1 keeps trailing empty parts, so n matches give n + 1 parts even
		// when the text ends with the phrase.
		assertEquals(1, game.seen().split("ModernFix is installed", -1).length - 1);
		game.setServer("Show ModernFix warning", "false");
		// A second player joins after the setting is turned off, and no warning is printed.
		game.server.m_6846_().join("Second");
		assertFalse(game.seen().contains("ModernFix is installed"));
		// A new Game without modernfix takes over System.out, so it sees only its own output.
		assertFalse(new Game().seen().contains("ModernFix is installed"));
	}
}
