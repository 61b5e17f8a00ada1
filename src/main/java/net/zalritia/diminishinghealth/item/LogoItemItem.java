/*
 * Defines a plain item that uses default properties and adds no behaviour of its own.
 */
package net.zalritia.diminishinghealth.item;

import net.minecraft.world.item.Item;

public class LogoItemItem extends Item {
	public LogoItemItem() {
		super(new Item.Properties());
	}
}
