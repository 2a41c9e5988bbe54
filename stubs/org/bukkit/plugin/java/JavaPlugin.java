// Stand-in of Bukkit's JavaPlugin: set up from plugin.yml by the server that loads it.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	private final Server server = Bukkit.getServer();
	private final File dataFolder = new File(server.pluginsFolder, server.description.getString("name"));
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/**
	 * Loads afresh on each call instead of keeping Bukkit's one cached config, so edits to the
	 * returned object are not kept.
	 */
	public YamlConfiguration getConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) return YamlConfiguration.loadConfiguration(file);
		return YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml")));
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	public void saveResource(String name, boolean replace) {
		File file = new File(dataFolder, name);
		if (file.exists() && !replace) return;
		dataFolder.mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/" + name)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public PluginCommand getCommand(String name) {
		if (server.description.get("commands." + name) == null) return null;
		return commands.computeIfAbsent(name, key -> new PluginCommand());
	}
}
