// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingHurtEvent: fired before a hit lowers health.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingHurtEvent extends LivingEvent {
	private final float amount;

	public LivingHurtEvent(LivingEntity entity, float amount) {
		super(entity);
		this.amount = amount;
	}

	public float getAmount() {
		return amount;
	}
}
