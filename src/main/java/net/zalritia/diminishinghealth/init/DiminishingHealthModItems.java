/*
 * Queues the mod's item registrations under the diminishing_health namespace, each entry built
 * from its item class's no-argument constructor. The RegistryObject fields are handles whose items
 * exist only after this deferred register is attached to a mod event bus.
 */
package net.zalritia.diminishinghealth.init;

import net.zalritia.diminishinghealth.item.BlackHeartItemItem;
import net.zalritia.diminishinghealth.item.LogoItemItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DiminishingHealthModItems {
	/**
	 * Both entries below go through this register, so their registry names become
	 * diminishing_health:logo_item and diminishing_health:black_heart_item.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "diminishing_health");
	public static final RegistryObject<Item> LOGO_ITEM = REGISTRY.register("logo_item", LogoItemItem::new);
	public static final RegistryObject<Item> BLACK_HEART_ITEM = REGISTRY.register("black_heart_item", BlackHeartItemItem::new);
}
