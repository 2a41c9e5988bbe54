// Stand-in of the Minecraft server, not rebuilt: it loads the plug-in that plugin.yml names, manages its listeners.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	final Map<String, Player> players = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	public final File pluginsFolder;
	public YamlConfiguration description;
	JavaPlugin plugin;

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.server = this;
	}

	public JavaPlugin load() throws Exception {
		description = YamlConfiguration.loadConfiguration(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml")));
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
		plugin.onEnable();
		return plugin;
	}

	public Server getPluginManager() {
		return this;
	}

	public Server getServicesManager() {
		return this;
	}

	public JavaPlugin getPlugin(String name) {
		return description.getString("name").equals(name) ? plugin : null;
	}

	// no plug-in registers a service here
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> type) {
		return null;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (var method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
			}
		}
	}
}
