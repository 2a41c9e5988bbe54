// Stand-in of Bukkit's materials: those that the plug-in names.
package org.bukkit;

public enum Material {
	PAPER
}
