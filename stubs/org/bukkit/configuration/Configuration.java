// Stand-in of a Bukkit configuration: values on dotted paths, sections as nested maps.
package org.bukkit.configuration;

import java.util.*;

@SuppressWarnings("unchecked")
public class Configuration {
	protected Map<String, Object> map;

	public Configuration(Map<String, Object> map) {
		this.map = map;
	}

	public Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value;
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = map;
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		if (value == null) section.remove(keys[keys.length - 1]);
		else section.put(keys[keys.length - 1], value);
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> values) values.forEach(value -> list.add(String.valueOf(value)));
		return list;
	}

	public Configuration getConfigurationSection(String path) {
		return get(path) instanceof Map ? new Configuration((Map<String, Object>) get(path)) : null;
	}

	/**
	 * deep is ignored: only top-level keys come back, with sections as plain maps, while Bukkit's
	 * getValues(true) also lists nested paths such as a.b.
	 */
	public Map<String, Object> getValues(boolean deep) {
		return new LinkedHashMap<>(map);
	}
}
