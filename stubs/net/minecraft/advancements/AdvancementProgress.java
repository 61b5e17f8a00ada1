// Stand-in for Minecraft's net.minecraft.advancements.AdvancementProgress: the criteria still to be granted.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.List;

public class AdvancementProgress {
	private final List<String> remaining;

	public AdvancementProgress(List<String> criteria) {
		remaining = new ArrayList<>(criteria);
	}

	public boolean m_8193_() { // isDone
		return remaining.isEmpty();
	}

	public Iterable<String> m_8219_() { // getRemainingCriteria
		return new ArrayList<>(remaining);
	}

	public boolean m_8196_(String criterion) { // grantProgress
		return remaining.remove(criterion);
	}
}
