// Stand-in for Minecraft's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
	private final FoodData foodData = new FoodData();

	protected Player(Level level, String name) {
		super(level, name);
	}

	public void m_5661_(Component message, boolean actionBar) { // displayClientMessage
		show((actionBar ? "[action bar] " : "[chat] ") + message.getString());
	}

	public FoodData m_36324_() { // getFoodData
		return foodData;
	}

	// Host: one tick of this player
	public void tick() {
		// Only the tick events and effect ticks run here, while Minecraft's player tick does far
		// more.
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
		tickEffects();
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
	}
}
