// Stand-in for the Bukkit API, which no registry here serves: top-level keys of a configuration
// file, as HelpMessage reads and writes them.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {
	protected final Map<String, Object> values = new LinkedHashMap<>();

	public int getInt(String path, int def) {
		final Object value = this.values.get(path);
		return (value instanceof Integer) ? (Integer) value : def;
	}

	public boolean getBoolean(String path, boolean def) {
		final Object value = this.values.get(path);
		return (value instanceof Boolean) ? (Boolean) value : def;
	}

	/** The value's text, so a number written by hand reads as its digits. */
	public String getString(String path, String def) {
		final Object value = this.values.get(path);
		return (value != null) ? value.toString() : def;
	}

	/** The stored list itself, so changes to it are saved. */
	public List<?> getList(String path, List<?> def) {
		final Object value = this.values.get(path);
		return (value instanceof List) ? (List<?>) value : def;
	}

	public List<?> getList(String path) {
		return this.getList(path, null);
	}

	public void set(String path, Object value) {
		this.values.put(path, value);
	}

	/** Writes every key, those not set since loading too, creating missing folders. */
	public void save(File file) throws IOException {
		if (file.getParentFile() != null) {
			Files.createDirectories(file.getParentFile().toPath());
		}
		Files.writeString(file.toPath(), this.saveToString());
	}

	public abstract String saveToString();
}
