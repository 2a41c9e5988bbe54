/*
 * Keeps YAML files by name in the plug-in's data folder. createFile copies the bundled default
 * only if no file of that name exists, getConfig loads a file, and saveConfig writes it back.
 */
package fr.renlalio.md.manager;

import fr.renlalio.md.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class FileConfigManager {
	
	private Main main;

	public FileConfigManager(Main main) {
		this.main = main;
	}
	
	public void createFile(String name) {
		if(!new File(main.getDataFolder(), name).exists()) main.saveResource(name, false);
	}
	
	public YamlConfiguration getConfig(String name) {
		// Reads the disk at each call, so edits last only once they are passed to saveConfig.
		return YamlConfiguration.loadConfiguration(new File(main.getDataFolder(), name));
	}
	
	public void saveConfig(YamlConfiguration config, String name) {
		try {
			config.save(new File(main.getDataFolder(), name));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
