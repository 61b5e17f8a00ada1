// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeModifier: only ADDITION is used.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
	public enum Operation {
		ADDITION
	}

	final UUID id;
	final double amount;

	public AttributeModifier(UUID id, String name, double amount, Operation operation) {
		this.id = id;
		this.amount = amount;
	}
}
