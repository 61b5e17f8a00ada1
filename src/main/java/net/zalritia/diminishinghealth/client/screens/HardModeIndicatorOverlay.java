/*
 * Draws a 9-by-9 heart texture on the client before the GUI renders each frame, at x = w/2 - 101
 * and y = h - 39 from the event's window, so a 320-by-240 window puts it at (59, 201). Five
 * condition procedures are asked in turn, from hollow through 25, 50 and 75 percent to full, and
 * each one that returns true draws its own texture at that same spot.
 */
package net.zalritia.diminishinghealth.client.screens;

import net.zalritia.diminishinghealth.procedures.HMOverlay25ConProcedure;
import net.zalritia.diminishinghealth.procedures.HMOverlay50ConProcedure;
import net.zalritia.diminishinghealth.procedures.HMOverlay75ConProcedure;
import net.zalritia.diminishinghealth.procedures.HMOverlayFullConProcedure;
import net.zalritia.diminishinghealth.procedures.HMOverlayHollowConProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber({Dist.CLIENT})
public class HardModeIndicatorOverlay {
	@SubscribeEvent
	public static void eventHandler(RenderGuiEvent.Pre event) {
		int w = event.getWindow().m_85445_();
		int h = event.getWindow().m_85446_();
		Player entity = Minecraft.m_91087_().f_91074_;
		// Until a local player exists there is no level or player to test, so nothing is drawn.
		if (entity == null)
			return;
		Level world = entity.m_9236_();
		// One golden heart left of the health bar, filling as the HardMode threshold nears
		if (HMOverlayHollowConProcedure.execute(world, entity))
			event.getGuiGraphics().m_280163_(ResourceLocation.parse("diminishing_health:textures/screens/hardmode_heart_hollow.png"), w / 2 - 101, h - 39, 0, 0, 9, 9, 9, 9);
		// The checks are separate ifs, not an else chain: if several hold, all are drawn and the
		// last one drawn covers the others.
		if (HMOverlay25ConProcedure.execute(world, entity))
			event.getGuiGraphics().m_280163_(ResourceLocation.parse("diminishing_health:textures/screens/hardmode_heart_25.png"), w / 2 - 101, h - 39, 0, 0, 9, 9, 9, 9);
		if (HMOverlay50ConProcedure.execute(world, entity))
			event.getGuiGraphics().m_280163_(ResourceLocation.parse("diminishing_health:textures/screens/hardmode_heart_50.png"), w / 2 - 101, h - 39, 0, 0, 9, 9, 9, 9);
		if (HMOverlay75ConProcedure.execute(world, entity))
			event.getGuiGraphics().m_280163_(ResourceLocation.parse("diminishing_health:textures/screens/hardmode_heart_75.png"), w / 2 - 101, h - 39, 0, 0, 9, 9, 9, 9);
		if (HMOverlayFullConProcedure.execute(world, entity))
			event.getGuiGraphics().m_280163_(ResourceLocation.parse("diminishing_health:textures/screens/hardmode_heart_full.png"), w / 2 - 101, h - 39, 0, 0, 9, 9, 9, 9);
	}
}
