// Stand-in for Minecraft's net.minecraft.world.level.GameRules: registered boolean rules and their values in one world.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class GameRules {
	private static final Map<Key<?>, Type<?>> TYPES = new LinkedHashMap<>();
	private final Map<Key<?>, Object> rules = new LinkedHashMap<>();

	public GameRules() {
		TYPES.forEach((key, type) -> rules.put(key, type.factory.get()));
	}

	/**
	 * A repeated name adds a second rule here, while Minecraft throws IllegalStateException for a
	 * duplicate registration.
	 */
	public static <T> Key<T> m_46189_(String name, Category category, Type<T> type) { // register
		Key<T> key = new Key<>(name);
		TYPES.put(key, type);
		return key;
	}

	public boolean m_46207_(Key<BooleanValue> key) { // getBoolean
		return ((BooleanValue) rules.get(key)).value;
	}

	// Host: what /gamerule NAME true|false does; false for an unknown rule
	public boolean set(String name, boolean value) {
		for (Map.Entry<Key<?>, Object> rule : rules.entrySet()) {
			if (rule.getKey().id.equals(name) && rule.getValue() instanceof BooleanValue booleanValue) {
				booleanValue.value = value;
				return true;
			}
		}
		return false;
	}

	public enum Category {
		PLAYER
	}

	public static final class Key<T> {
		private final String id;

		Key(String id) {
			this.id = id;
		}
	}

	public static class Type<T> {
		private final Supplier<T> factory;

		Type(Supplier<T> factory) {
			this.factory = factory;
		}
	}

	public static class BooleanValue {
		private boolean value;

		public static Type<BooleanValue> m_46250_(boolean defaultValue) { // create
			return new Type<>(() -> {
				BooleanValue rule = new BooleanValue();
				rule.value = defaultValue;
				return rule;
			});
		}
	}
}
