// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance: an effect with ticks left (-1 lasts for ever).
package net.minecraft.world.effect;

public class MobEffectInstance {
	private final MobEffect effect;
	private int duration;

	public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
		this.effect = effect;
		this.duration = duration;
	}

	public MobEffect m_19544_() { // getEffect
		return effect;
	}

	public int m_19557_() { // getDuration
		return duration;
	}

	// Host: one tick passes; false once the effect has ended
	public boolean tick() {
		return duration == -1 || --duration > 0;
	}
}
