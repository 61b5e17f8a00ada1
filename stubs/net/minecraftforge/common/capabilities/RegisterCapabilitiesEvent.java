// Stand-in for Forge's net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
	// The stand-in hands out a capability by its type alone, so registering it has nothing more to record
	public void register(Class<?> type) {
	}
}
