// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: health, MAX_HEALTH, effects, hits and death.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class LivingEntity extends Entity {
	private final AttributeInstance maxHealth = new AttributeInstance(20);
	private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
	private float health = 20;

	protected LivingEntity(Level level, String name) {
		super(level, name);
	}

	public AttributeInstance m_21051_(Attribute attribute) { // getAttribute
		return attribute == Attributes.f_22276_ ? maxHealth : null;
	}

	public float m_21223_() { // getHealth
		return health;
	}

	public void m_21153_(float health) { // setHealth
		this.health = Math.max(0, Math.min(health, m_21233_()));
	}

	public float m_21233_() { // getMaxHealth
		return (float) maxHealth.m_22135_();
	}

	public boolean m_21023_(MobEffect effect) { // hasEffect
		return effects.containsKey(effect);
	}

	/**
	 * An existing effect of the same kind is replaced outright here, while Minecraft merges them,
	 * keeping the longer or stronger one.
	 */
	public boolean m_7292_(MobEffectInstance effect) { // addEffect
		if (effects.put(effect.m_19544_(), effect) == null)
			show("[effect] " + ForgeRegistries.MOB_EFFECTS.getKey(effect.m_19544_()) + " for " + (effect.m_19557_() == -1 ? "ever" : effect.m_19557_() + " ticks"));
		return true;
	}

	public boolean m_21195_(MobEffect effect) { // removeEffect
		if (effects.remove(effect) == null)
			return false;
		show("[effect] " + ForgeRegistries.MOB_EFFECTS.getKey(effect) + " removed");
		return true;
	}

	public Collection<MobEffectInstance> m_21220_() { // getActiveEffects
		return effects.values();
	}

	// Host: a hit as the game deals it; the hurt event comes before the health drops
	public void hurt(float amount) {
		MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, amount));
		m_21153_(health - amount);
		show("[hurt] " + m_6302_() + " took " + amount + " damage, health " + health + "/" + m_21233_());
		if (health <= 0)
			die();
	}

	protected void die() {
		MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
		invalidateCaps();
	}

	// Host: effects count down each tick and end
	protected void tickEffects() {
		effects.values().removeIf(effect -> {
			if (effect.tick())
				return false;
			show("[effect] " + ForgeRegistries.MOB_EFFECTS.getKey(effect.m_19544_()) + " wore off");
			return true;
		});
	}
}
