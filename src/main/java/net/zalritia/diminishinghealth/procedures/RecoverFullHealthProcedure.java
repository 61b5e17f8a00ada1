/*
 * Restores a player's max health in full when they finish using a listed item. The item-use
 * handler passes the entity and item to execute. execute first runs RecoveryConfigsProcedure, then
 * checks three things: full recovery is on, the stored max is below the world's original max
 * health, and the item's registry id is in the server config list. Only then does it call
 * RecoverHealthProcedure.
 */
package net.zalritia.diminishinghealth.procedures;

import net.zalritia.diminishinghealth.ConfigFile;
import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class RecoverFullHealthProcedure {
	@SubscribeEvent
	public static void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
		if (event != null && event.getEntity() != null) {
			execute(event.getEntity().m_9236_(), event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_(), event.getEntity(), event.getItem());
		}
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		if (entity instanceof Player) {
			// This runs before the checks so that toggle_full and original_max_health are read as
			// it leaves them. The tests show an edited server config reaching the world on any
			// item use.
			RecoveryConfigsProcedure.execute(world, entity);
			// A player without the variables capability is checked against a freshly built
			// PlayerVariables instead.
			if (DiminishingHealthModVariables.MapVariables.get(world).toggle_full
					&& (entity.getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).orElseGet(DiminishingHealthModVariables.PlayerVariables::new)).currentMaxHealth < DiminishingHealthModVariables.MapVariables
							.get(world).original_max_health
					&& ConfigFile.SERVER.CFG_full_recovery_items.get().contains(ForgeRegistries.ITEMS.getKey(itemstack.m_41720_()).toString())) {
				// Passes 100 with a message key, and RecoveryTest expects max health back at 20
				// from 5.
				RecoverHealthProcedure.execute(world, x, y, z, entity, 100, "FullRegenLocalization");
			}
		}
	}
}
