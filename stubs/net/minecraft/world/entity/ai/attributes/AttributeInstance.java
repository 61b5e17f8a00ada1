// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance: a base value plus its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
	private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
	private double baseValue;

	public AttributeInstance(double baseValue) {
		this.baseValue = baseValue;
	}

	public AttributeModifier m_22111_(UUID id) { // getModifier
		return modifiers.get(id);
	}

	public void m_22130_(AttributeModifier modifier) { // removeModifier
		modifiers.remove(modifier.id);
	}

	public double m_22115_() { // getBaseValue
		return baseValue;
	}

	public void m_22125_(AttributeModifier modifier) { // addPermanentModifier
		if (modifiers.putIfAbsent(modifier.id, modifier) != null)
			throw new IllegalArgumentException("Modifier is already applied on this attribute!");
	}

	/**
	 * Base plus the sum of modifiers, with no limit, while Minecraft clamps to the attribute's
	 * range, 1 to 1024 for max health.
	 */
	public double m_22135_() { // getValue
		return baseValue + modifiers.values().stream().mapToDouble(modifier -> modifier.amount).sum();
	}
}
