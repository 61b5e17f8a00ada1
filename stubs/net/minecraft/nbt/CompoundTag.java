// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: named values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
	private final Map<String, Object> values = new HashMap<>();

	public CompoundTag m_6426_() { // copy
		CompoundTag copy = new CompoundTag();
		copy.values.putAll(values);
		return copy;
	}

	public void m_128347_(String key, double value) { // putDouble
		values.put(key, value);
	}

	public double m_128459_(String key) { // getDouble
		// Only a stored double is read, so other numeric values give 0 here, while Minecraft's
		// getDouble converts any numeric tag.
		return values.get(key) instanceof Double value ? value : 0;
	}

	public void m_128379_(String key, boolean value) { // putBoolean
		values.put(key, value);
	}

	public boolean m_128471_(String key) { // getBoolean
		return values.get(key) instanceof Boolean value && value;
	}

	public void m_128359_(String key, String value) { // putString
		values.put(key, value);
	}

	public String m_128461_(String key) { // getString
		return values.get(key) instanceof String value ? value : "";
	}
}
