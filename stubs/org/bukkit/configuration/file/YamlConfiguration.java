// Stand-in of Bukkit's YAML configuration, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.configuration.Configuration;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends Configuration {
	public YamlConfiguration() {
		super(new LinkedHashMap<>());
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		Map<String, Object> map = new Yaml().load(reader);
		if (map != null) config.map = map;
		return config;
	}

	// empty when there is no such file
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			return new YamlConfiguration();
		}
	}

	/**
	 * Missing parent folders are not made here; Bukkit's save creates them first.
	 */
	public void save(File file) throws IOException {
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml().dump(map, writer);
		}
	}
}
