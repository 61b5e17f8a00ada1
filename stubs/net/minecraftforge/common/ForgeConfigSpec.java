// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: a TOML config file, read and written through night-config.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {
	private final List<ConfigValue<?>> values;
	private CommentedFileConfig config;
	private FileTime loadedStamp;
	private Runnable onReload;

	private ForgeConfigSpec(List<ConfigValue<?>> values) {
		this.values = values;
	}

	// Host: reads the file, writes every missing or invalid value back with its default and comment
	public void load(Path file, Runnable onReload) {
		try {
			Files.createDirectories(file.getParent());
			CommentedFileConfig loaded = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
			loaded.load();
			boolean corrected = !Files.exists(file);
			for (ConfigValue<?> value : values) {
				if (!value.validator.test(loaded.get(value.path))) {
					loaded.set(value.path, value.defaultValue);
					loaded.setComment(value.path, value.comment);
					corrected = true;
				}
			}
			if (corrected)
				loaded.save();
			config = loaded;
			loadedStamp = Files.getLastModifiedTime(file);
			this.onReload = onReload;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// An edited file is read again, as Forge's file watcher does, before a value is handed out
	private Object read(List<String> path) {
		if (config == null)
			throw new IllegalStateException("Cannot get config value before config is loaded.");
		try {
			// Forge checks from a watcher thread, but here the check runs on the caller's thread
			// at every read. An edit takes effect at the next get, and the file is reloaded and
			// corrected before onReload runs.
			if (!Files.getLastModifiedTime(config.getNioPath()).equals(loadedStamp)) {
				load(config.getNioPath(), onReload);
				onReload.run();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return config.get(path);
	}

	public static class Builder {
		private final List<String> path = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();
		private String comment;

		public Builder push(String name) {
			path.add(name);
			return this;
		}

		public Builder pop() {
			path.remove(path.size() - 1);
			return this;
		}

		public Builder comment(String line) {
			comment = comment == null ? " " + line : comment + "\n " + line;
			return this;
		}

		public BooleanValue define(String name, boolean defaultValue) {
			return add(new BooleanValue(), name, defaultValue, value -> value instanceof Boolean);
		}

		public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
			return add(new ConfigValue<>(), name, defaultValue, value -> value instanceof List<?> list && list.stream().allMatch(elementValidator));
		}

		public IntValue defineInRange(String name, int defaultValue, int min, int max) {
			return add(new IntValue(), name, defaultValue, value -> value instanceof Number number && number.longValue() == number.doubleValue()
					&& number.longValue() >= min && number.longValue() <= max);
		}

		public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
			return add(new DoubleValue(), name, defaultValue, value -> value instanceof Number number && number.doubleValue() >= min && number.doubleValue() <= max);
		}

		private <V extends ConfigValue<T>, T> V add(V value, String name, T defaultValue, Predicate<Object> validator) {
			value.path = new ArrayList<>(path);
			value.path.add(name);
			value.defaultValue = defaultValue;
			value.validator = validator;
			value.comment = comment;
			comment = null;
			values.add(value);
			return value;
		}

		public ForgeConfigSpec build() {
			ForgeConfigSpec spec = new ForgeConfigSpec(values);
			values.forEach(value -> value.spec = spec);
			return spec;
		}
	}

	public static class ConfigValue<T> {
		List<String> path;
		T defaultValue;
		Predicate<Object> validator;
		String comment;
		ForgeConfigSpec spec;

		@SuppressWarnings("unchecked")
		public T get() {
			return (T) spec.read(path);
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
	}

	public static class IntValue extends ConfigValue<Integer> {
		@Override
		public Integer get() {
			return ((Number) spec.read(path)).intValue();
		}
	}

	public static class DoubleValue extends ConfigValue<Double> {
		@Override
		public Double get() {
			return ((Number) spec.read(path)).doubleValue();
		}
	}
}
