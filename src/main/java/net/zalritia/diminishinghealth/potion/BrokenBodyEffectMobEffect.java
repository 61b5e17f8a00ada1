/*
 * Defines a neutral mob effect with a fixed color whose two overrides both return true
 * unconditionally.
 */
package net.zalritia.diminishinghealth.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class BrokenBodyEffectMobEffect extends MobEffect {
	public BrokenBodyEffectMobEffect() {
		super(MobEffectCategory.NEUTRAL, -6750208);
	}

	@Override
	public boolean m_8093_() { // isInstantenous
		return true;
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
