// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: the server's player, with what a player does.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerPlayer extends Player {
	public final MinecraftServer f_8924_; // server
	public ServerGamePacketListenerImpl f_8906_; // connection
	private final PlayerAdvancements advancements;

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name, PlayerAdvancements advancements) {
		super(level, name);
		this.f_8924_ = server;
		this.advancements = advancements;
	}

	public PlayerAdvancements m_8960_() { // getAdvancements
		return advancements;
	}

	// Host: the player finishes using (eating) an item
	public void eat(ItemStack stack) {
		show("[eat] " + m_6302_() + " finished " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
		MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, stack));
	}

	// Host: the player sleeps through the night and wakes in the morning
	public void sleep() {
		show("[sleep] " + m_6302_() + " slept through the night");
		MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this, false, false));
	}

	@Override
	protected void die() {
		show("[death] " + m_6302_() + " died");
		super.die();
		f_8924_.m_6846_().respawn(this);
	}
}
