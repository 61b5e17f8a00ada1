// Stand-in for Minecraft's net.minecraft.client.Minecraft: the integrated client, its level, its player and its HUD.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public LocalPlayer f_91074_; // player
	public ClientLevel f_91073_; // level
	private final Window window = new Window();

	public static Minecraft m_91087_() { // getInstance
		return INSTANCE;
	}

	// Host: the client draws its HUD once
	public void renderGui() {
		if (f_91074_ != null)
			MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(window, new GuiGraphics()));
	}
}
