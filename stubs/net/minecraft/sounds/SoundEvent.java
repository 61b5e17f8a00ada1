// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent: a sound, named by its registry id.
package net.minecraft.sounds;

/**
 * Holds no location, unlike Minecraft's SoundEvent.
 */
public class SoundEvent {
}
