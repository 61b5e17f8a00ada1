// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect.
package net.minecraft.world.effect;

public class MobEffect {
	/**
	 * Ignores category and color, unlike Minecraft.
	 */
	protected MobEffect(MobEffectCategory category, int color) {
	}

	public boolean m_8093_() { // isInstantenous
		return false;
	}

	public boolean m_6584_(int duration, int amplifier) { // isDurationEffectTick
		return false;
	}
}
