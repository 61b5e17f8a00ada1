// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: prints each texture drawn and whether the resource exists.
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
	/**
	 * Prints instead of drawing, unlike Minecraft; u, v and sizes are ignored.
	 */
	public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) { // blit
		boolean exists = getClass().getClassLoader().getResource("assets/" + texture.m_135827_() + "/" + texture.m_135815_()) != null;
		System.out.println("[hud] " + texture + " at " + x + "," + y + (exists ? "" : " (missing texture)"));
	}
}
