/*
 * An item with default properties and no behavior of its own.
 */
package net.zalritia.diminishinghealth.item;

import net.minecraft.world.item.Item;

public class BlackHeartItemItem extends Item {
	public BlackHeartItemItem() {
		super(new Item.Properties());
	}
}
