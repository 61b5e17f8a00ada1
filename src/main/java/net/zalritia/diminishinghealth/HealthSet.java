/*
 * Aligns a player's Attributes.f_22276_ instance with the currentMaxHealth value stored in the
 * mod's player capability, using one additive modifier under a fixed UUID, then passes at most
 * that value back as the player's health. Entities that are not players are left untouched.
 */
package net.zalritia.diminishinghealth;

import java.util.UUID;

import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class HealthSet {

	public static void execute(LivingEntity entity) {
		if (entity == null)
			return;

		if (entity instanceof Player player) {
			player.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).ifPresent(vars -> {
				double newMax = vars.currentMaxHealth;
				AttributeInstance attr = player.m_21051_(Attributes.f_22276_);
				if (attr == null)
					return;

				// The fixed UUID lets each call find the modifier added by the previous call and
				// hand it to m_22130_ before the difference is recomputed.
				UUID modifierUUID = UUID.fromString("11111111-1111-1111-1111-111111111111");
				AttributeModifier existing = attr.m_22111_(modifierUUID);
				if (existing != null)
					attr.m_22130_(existing);

				double base = attr.m_22115_();
				// The modifier adds newMax minus m_22115_: a stored 10 against 20 gives -10, and
				// equal values add no modifier.
				double difference = newMax - base;

				if (difference != 0) {
					AttributeModifier mod = new AttributeModifier(modifierUUID, "modid_health_modifier", difference,
							AttributeModifier.Operation.ADDITION);
					attr.m_22125_(mod);
				}

				double currentHealth = player.m_21223_();
				// Current health 15 with newMax 10 is set to 10; health already at or below newMax
				// is passed back unchanged.
				double newHealth = Math.min(newMax, currentHealth);
				player.m_21153_((float) newHealth);
			});
		}
	}
}
