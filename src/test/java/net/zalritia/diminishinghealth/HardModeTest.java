/*
 * Tests the hard mode threshold with the game rule on. Hits fill threshold_current until filling
 * it costs max health and empties it, and the value then decays over ticks. True Damage and Old
 * HardMode change how a hit counts. With the rule off nothing fills, and the HUD heart follows the
 * synced values and the client toggle.
 */
package net.zalritia.diminishinghealth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HardModeTest {
	@Test
	void hitsFillTheThresholdWhichCostsMaxHealthAndDecays() throws Exception {
		Game game = new Game();
		game.gamerule(true);
		game.ticks(1);
		// Three hits of 4, with a tick after each, take max from 20 to 18 and leave the threshold
		// at 0.
		for (int hit = 0; hit < 3; hit++) {
			game.player().hurt(4);
			game.ticks(1);
		}
		assertEquals(18, game.player().m_21233_());
		assertEquals(0, game.vars().threshold_current);
		assertTrue(game.player().m_8960_().done().contains("diminishing_health:adv_hardmode_first_death"));
		game.player().hurt(4);
		game.ticks(1);
		assertEquals(4, game.vars().threshold_current);
		// 40 ticks after the hit, the threshold has dropped from 4 to 3.5.
		game.ticks(39);
		assertEquals(3.5, game.vars().threshold_current);
	}

	@Test
	void trueDamageCountsTheRawHitAtOnce() throws Exception {
		Game game = new Game();
		game.gamerule(true);
		game.setServer("True Damage", "true");
		// With True Damage the raw 3 counts at once, with no tick between.
		game.player().hurt(3);
		assertEquals(3, game.vars().threshold_current);
	}

	@Test
	void oldHardModeCostsOnEveryHitAtFullChance() throws Exception {
		Game game = new Game();
		game.gamerule(true);
		game.setServer("Old HardMode", "true");
		// Two hits of 1 alone take max from 20 to 16.
		game.player().hurt(1);
		game.player().hurt(1);
		assertEquals(16, game.player().m_21233_());
	}

	@Test
	void noHardModeWithTheGameRuleOff() throws Exception {
		Game game = new Game();
		game.player().hurt(15);
		game.ticks(1);
		assertEquals(0, game.vars().threshold_current);
	}

	@Test
	void hudShowsTheHeartFromTheSyncedVariables() throws Exception {
		Game game = new Game();
		game.gamerule(true);
		game.command("/DiminishingHealthResetConfig");
		game.ticks(1);
		assertTrue(Game.hud().contains("hardmode_heart_hollow.png at 112,201\n"));
		game.player().hurt(5);
		game.ticks(2);
		assertTrue(Game.hud().contains("hardmode_heart_50.png"));
		// The client config is shared by all games, so finally turns the indicator back on for
		// later tests.
		try {
			Game.set(Game.CLIENT_CONFIG, "HardMode Threshold Indicator", "false");
			game.command("/DiminishingHealthResetConfig");
			game.ticks(1);
			assertEquals("", Game.hud());
		} finally {
			Game.set(Game.CLIENT_CONFIG, "HardMode Threshold Indicator", "true");
		}
		game.gamerule(false);
		game.command("/DiminishingHealthResetConfig");
		game.ticks(1);
		assertEquals("", Game.hud());
	}
}
