// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingDeathEvent: fired when health reaches 0.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingDeathEvent extends LivingEvent {
	public LivingDeathEvent(LivingEntity entity) {
		super(entity);
	}
}
