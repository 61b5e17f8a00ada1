// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries, with the few vanilla entries the mod meets.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;

/**
 * Holds only the vanilla entries listed below, whereas Forge's registries hold every vanilla
 * entry.
 */
public class ForgeRegistries {
	public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
	public static final ForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>();
	public static final ForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>();

	static {
		for (String food : List.of("golden_apple", "enchanted_golden_apple", "bread"))
			ITEMS.register(ResourceLocation.parse(food), new Item(new Item.Properties().food()));
		ITEMS.register(ResourceLocation.parse("stick"), new Item(new Item.Properties()));
		for (String sound : List.of("entity.player.levelup", "block.beacon.deactivate", "block.amethyst_block.resonate"))
			SOUND_EVENTS.register(ResourceLocation.parse(sound), new SoundEvent());
	}
}
