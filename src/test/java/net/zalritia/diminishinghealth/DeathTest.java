/*
 * Tests what dying does to max health. Each death halves both the stored and the real max, down to
 * a floor of 1. A death at full health gives grace, which blocks the next loss. Deaths at 1 bring
 * determination, which raises max to 4. The cooldown and server settings decide which deaths
 * count.
 */
package net.zalritia.diminishinghealth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.zalritia.diminishinghealth.init.DiminishingHealthModMobEffects;

class DeathTest {
	@Test
	void eachDeathHalvesMaxHealthDownToOneAndTheValueOutlivesRespawn() throws Exception {
		Game game = new Game();
		// Start at 20 with the default 50 percent loss. Each death gives 10, 5, 2.5 and 1.25, then
		// 1 twice, since the value stops at 1 instead of going to 0.625.
		for (double expected : new double[] { 10, 5, 2.5, 1.25, 1, 1 }) {
			game.die();
			assertEquals(expected, game.vars().currentMaxHealth);
			assertEquals(expected, game.player().m_21233_());
		}
		String seen = game.seen();
		assertTrue(seen.contains("[action bar] Death has taken part of your max health."), seen);
		assertTrue(game.player().m_8960_().done().contains("diminishing_health:adv_healthhalvedfirst"));

		Game noLoss = new Game();
		// A loss of 0 leaves max health at 20.
		noLoss.setServer("Health Lost on Death", "0");
		noLoss.die();
		assertEquals(20, noLoss.player().m_21233_());
	}

	@Test
	void firstDeathAtFullHealthGivesGraceWhichShieldsTheNextDeath() throws Exception {
		Game game = new Game();
		game.die();
		// Grace appears only on the 40th tick after the death.
		game.ticks(39);
		assertFalse(game.player().m_21023_(DiminishingHealthModMobEffects.GRACE.get()));
		game.ticks(1);
		assertTrue(game.player().m_21023_(DiminishingHealthModMobEffects.GRACE.get()));
		// Clears the captured output so the next check sees only the second death.
		game.seen();
		game.die();
		assertEquals(10, game.vars().currentMaxHealth);
		assertTrue(game.seen().contains("[chat] Grace shielded you"));
		assertTrue(game.player().m_8960_().done().contains("diminishing_health:heroesdo_die"));
		assertFalse(game.vars().graced);
	}

	@Test
	void thirdDeathAtOneBringsDeterminationButNotWhileOnCooldown() throws Exception {
		Game game = new Game();
		game.setMax(1);
		game.die();
		game.die();
		assertEquals(1, game.vars().currentMaxHealth);
		game.die();
		assertEquals(4, game.player().m_21233_());
		assertTrue(game.vars().determination_on_cooldown);
		assertTrue(game.seen().contains("[chat] You refuse to give up"));
		game.ticks(100);
		assertTrue(game.seen().contains("[chat] You are filled with Determination"));
		assertTrue(game.player().m_21023_(DiminishingHealthModMobEffects.GRACE.get()));

		// Grace is removed and max is reset to 1. The three deaths that follow leave max at 1 and
		// count three one-health deaths, so determination does not raise max again here.
		game.player().m_21195_(DiminishingHealthModMobEffects.GRACE.get());
		game.setMax(1);
		for (int death = 0; death < 3; death++)
			game.die();
		assertEquals(1, game.vars().currentMaxHealth);
		assertEquals(3, game.vars().one_health_deaths);
	}

	@Test
	void deathsOnCooldownDoNotCountWhenTheSettingIsOff() throws Exception {
		Game game = new Game();
		game.setServer("Deaths Count While Determination is on Cooldown", "false");
		// Cooldown is set directly on the player variables, so the death at 1 happens during it.
		game.vars().determination_on_cooldown = true;
		game.setMax(1);
		game.die();
		assertEquals(0, game.vars().one_health_deaths);
	}

}
