// Stand-in of a Bukkit player: keeps what it is told, and prints it.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
	public boolean op;
	public Player killer;
	public Inventory inventory;

	public Player(String name) {
		super(name);
	}

	// an operator has each permission
	public boolean hasPermission(String permission) {
		// Non-ops get none, though Bukkit grants default-true ones.
		return op;
	}

	public Player getKiller() {
		return killer;
	}

	public void openInventory(Inventory inventory) {
		this.inventory = inventory;
		System.out.println("[" + getName() + "] opens " + inventory.title);
		for (ItemStack item : inventory.items) {
			if (item != null) System.out.println("  " + item.getItemMeta().displayName + " " + item.getItemMeta().lore);
		}
	}
}
