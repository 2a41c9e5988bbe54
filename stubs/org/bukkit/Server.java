// Stand-in of the Minecraft server, not rebuilt: it loads the plug-in that plugin.yml names, manages its listeners,
// and its console lets players join, run commands and die.
package org.bukkit;

import com.earth2me.essentials.api.Economy;
import java.io.*;
import java.util.*;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.PlayerDeathEvent;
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

	/**
	 * Both managers are this one object here, whereas Bukkit returns a separate PluginManager and
	 * ServicesManager.
	 */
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

	/**
	 * Handler exceptions reach the caller here, where Bukkit logs them; there are no priorities or
	 * cancelling, only listener order.
	 */
	public void callEvent(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (var method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
			}
		}
	}

	public void run(String line) throws Exception {
		System.out.println("> " + line);
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "join" -> {
			players.put(words[1], new Player(words[1]));
			Economy.setMoney(words[1], Double.parseDouble(words[2]));
		}
		case "op" -> players.get(words[1]).op = true;
		case "kill" -> {
			Player victim = players.get(words[1]);
			victim.killer = words.length > 2 ? players.get(words[2]) : null;
			callEvent(new PlayerDeathEvent(victim));
		}
		case "money" -> System.out.println(words[1] + ": " + Economy.getMoney(words[1]));
		default -> {
			// With a leading name, as in alice /wanted see bob, the sender is alice, the label
			// wanted and the args see and bob.
			int at = words[0].startsWith("/") ? 0 : 1;
			CommandSender sender = at == 0 ? new CommandSender("CONSOLE") : players.get(words[0]);
			String label = words[at].substring(1);
			plugin.getCommand(label).execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
		}
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				if (!line.isBlank()) server.run(line);
			} catch (Exception e) {
				System.out.println("Error: " + (e.getCause() == null ? e : e.getCause()));
			}
		}
		server.plugin.onDisable();
	}
}
