// Stand-in for the host.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A config file's values over the defaults, read by dotted paths into nested sections. */
public class FileConfiguration {
	private final Map<Object, Object> defaults;
	private final Map<Object, Object> values;
	private boolean copyDefaults;

	public FileConfiguration(URL defaults, File file) {
		try {
			this.defaults = read(defaults);
			this.values = read(file.exists() ? file.toURI().toURL() : null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Map<Object, Object> read(URL url) throws IOException {
		Map<Object, Object> map = null;
		if (url != null) {
			try (InputStream in = url.openStream()) {
				map = new Yaml().load(in);
			}
		}
		return map == null ? new LinkedHashMap<Object, Object>() : map;
	}

	public FileConfiguration options() {
		return this;
	}

	/** Whether saving fills in the defaults that the file lacks. */
	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				// Every item becomes text here, even null or a map; Bukkit's configuration keeps
				// only strings and primitive wrappers.
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public boolean getBoolean(String path) {
		// A file value of another type gives false here even when the default is true; Bukkit's
		// configuration falls back to the default then.
		return Boolean.TRUE.equals(get(path));
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Object section, String path) {
		for (String key : path.split("\\.")) {
			section = section instanceof Map ? child((Map<?, ?>) section, key) : null;
		}
		return section;
	}

	/** YAML reads a key such as 1 as a number, so keys compare as text. */
	private static Object child(Map<?, ?> section, String key) {
		for (Map.Entry<?, ?> entry : section.entrySet()) {
			if (String.valueOf(entry.getKey()).equals(key)) {
				return entry.getValue();
			}
		}
		return null;
	}

	public void save(File file) {
		if (copyDefaults) {
			fill(values, defaults);
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Adds each default that the section lacks, keeping what is set. */
	@SuppressWarnings("unchecked")
	private static void fill(Map<Object, Object> section, Map<?, ?> defaults) {
		for (Map.Entry<?, ?> entry : defaults.entrySet()) {
			Object value = child(section, String.valueOf(entry.getKey()));
			if (value == null) {
				section.put(entry.getKey(), entry.getValue());
			} else if (value instanceof Map && entry.getValue() instanceof Map) {
				fill((Map<Object, Object>) value, (Map<?, ?>) entry.getValue());
			}
		}
	}
}
