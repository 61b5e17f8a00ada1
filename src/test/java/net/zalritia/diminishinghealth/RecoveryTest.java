/*
 * Tests each way max health comes back below the original 20. These are partial and full recovery
 * items, the passive timer, sleeping, and a satisfied craving with the cravings mod. It also tests
 * the broken body effect, which is present only while below the original.
 */
package net.zalritia.diminishinghealth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.zalritia.diminishinghealth.init.DiminishingHealthModMobEffects;

class RecoveryTest {
	@Test
	void goldenAppleRestoresAQuarterUpToOriginal() throws Exception {
		Game game = new Game();
		game.setMax(10);
		// From 10, a golden apple adds a quarter of 20, giving 15.
		game.eat("minecraft:golden_apple");
		assertEquals(15, game.player().m_21233_());
		assertTrue(game.seen().contains("[action bar] Some of your max health has returned."));
		// The second apple reaches 20, so the third is not applied and the count stays at 2.
		game.eat("minecraft:golden_apple");
		game.eat("minecraft:golden_apple");
		assertEquals(20, game.player().m_21233_());
		assertEquals(2, game.vars().partial_recovery_times);
	}

	@Test
	void partialRecoveryIgnoresOtherItemsAndTheToggleOff() throws Exception {
		Game game = new Game();
		game.setMax(10);
		// A stick is not in the partial recovery list, so max stays at 10.
		game.eat("minecraft:stick");
		assertEquals(10, game.player().m_21233_());
		game.setServer("Toggle Partial Health Recovery", "false");
		game.command("/DiminishingHealthResetConfig");
		game.eat("minecraft:golden_apple");
		assertEquals(10, game.player().m_21233_());
	}

	@Test
	void enchantedGoldenAppleRestoresOriginalUnlessToggledOff() throws Exception {
		Game game = new Game();
		game.setMax(5);
		game.eat("minecraft:enchanted_golden_apple");
		assertEquals(20, game.player().m_21233_());
		assertTrue(game.seen().contains("[action bar] Your max health is fully restored."));
		game.setMax(5);
		game.setServer("Toggle Full Health Recovery", "false");
		// No reset command runs here, yet the toggle holds, because execute runs
		// RecoveryConfigsProcedure before reading toggle_full.
		game.eat("minecraft:enchanted_golden_apple");
		assertEquals(5, game.player().m_21233_());
	}

	@Test
	void passiveRecoveryAfterTheTimer() throws Exception {
		Game game = new Game();
		game.setServer("Time Between Recoveries", "100");
		game.ticks(150); // the timer waits while at original max health
		game.setMax(10);
		// After 99 ticks nothing has changed. The 100th adds 3, which is 15 percent of 20, and
		// resets RecoveryDayTicks to 0.
		game.ticks(99);
		assertEquals(10, game.player().m_21233_());
		game.ticks(1);
		assertEquals(13, game.player().m_21233_());
		assertEquals(0, game.vars().RecoveryDayTicks);
	}

	@Test
	void sleepingThroughTheNightRecoversAndGivesGrace() throws Exception {
		Game game = new Game();
		game.setMax(10);
		// Sleeping from 10 gives 11, which is one twentieth of the original 20.
		game.player().sleep();
		assertEquals(11, game.player().m_21233_());
		assertEquals(2400, game.player().m_21220_().iterator().next().m_19557_());
	}

	@Test
	void satisfiedCravingRecoversFivePercentAndResetsTheScore() throws Exception {
		Game game = new Game("cravings");
		game.setMax(10);
		game.eat("minecraft:bread");
		game.score("craving_satisfied", 1);
		// Four ticks after the score is set, nothing has changed. The fifth adds 1, which is five
		// percent of 20, and resets the score to 0.
		game.ticks(4);
		assertEquals(10, game.player().m_21233_());
		game.ticks(1);
		assertEquals(11, game.player().m_21233_());
		assertEquals(0, game.score("craving_satisfied"));
		// With the score back at 0, more bread and five ticks add nothing.
		game.eat("minecraft:bread");
		game.ticks(5);
		assertEquals(11, game.player().m_21233_());
	}

	@Test
	void brokenBodyWhileBelowOriginalAndClientToggleOn() throws Exception {
		Game game = new Game();
		game.setMax(10);
		// Sixty ticks below the original bring the effect, and sixty ticks at 20 remove it.
		game.ticks(60);
		assertTrue(game.player().m_21023_(DiminishingHealthModMobEffects.BROKEN_BODY_EFFECT.get()));
		game.setMax(20);
		game.ticks(60);
		assertFalse(game.player().m_21023_(DiminishingHealthModMobEffects.BROKEN_BODY_EFFECT.get()));
	}
}
