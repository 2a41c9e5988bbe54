// Stand-in of a Bukkit inventory: its title and slots.
package org.bukkit.inventory;

public class Inventory {
	public final String title;
	public final ItemStack[] items;

	public Inventory(int size, String title) {
		this.title = title;
		items = new ItemStack[size];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}
}
