/*
 * Defines a neutral mob effect with a fixed color whose override returns true regardless of
 * arguments.
 */
package net.zalritia.diminishinghealth.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class GraceMobEffect extends MobEffect {
	public GraceMobEffect() {
		super(MobEffectCategory.NEUTRAL, -205);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
