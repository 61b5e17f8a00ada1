// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent: the time for deferred entries to be made.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/**
 * Lacks Forge's register methods.
 */
public class RegisterEvent extends Event {
}
