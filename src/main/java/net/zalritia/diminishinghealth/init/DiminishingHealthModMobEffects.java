/*
 * Queues the mod's two mob effects in a deferred register for the diminishing_health namespace.
 * Each effect is constructed lazily by its supplier when registration runs, and the fields are
 * handles for other code to look them up.
 */
package net.zalritia.diminishinghealth.init;

import net.zalritia.diminishinghealth.potion.BrokenBodyEffectMobEffect;
import net.zalritia.diminishinghealth.potion.GraceMobEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DiminishingHealthModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "diminishing_health");
	/**
	 * The supplier makes a new instance on each call, so the registry, not this field, holds the
	 * single registered effect.
	 */
	public static final RegistryObject<MobEffect> BROKEN_BODY_EFFECT = REGISTRY.register("broken_body_effect", () -> new BrokenBodyEffectMobEffect());
	public static final RegistryObject<MobEffect> GRACE = REGISTRY.register("grace", () -> new GraceMobEffect());
}
