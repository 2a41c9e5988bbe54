// Stand-in of Bukkit's static access to the running server.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Player getPlayer(String name) {
		return server.players.get(name);
	}

	/**
	 * Size goes unchecked here; Bukkit wants a multiple of 9.
	 */
	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, title);
	}

	public static void broadcastMessage(String message) {
		server.players.values().forEach(player -> player.sendMessage(message));
	}
}
