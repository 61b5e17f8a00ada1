// Stand-in for Forge's net.minecraftforge.common.capabilities.Capability: the key of a capability, one per type.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
	private final String type;

	Capability(String type) {
		this.type = type;
	}
}
