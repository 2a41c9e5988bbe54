// Stand-in of a Bukkit command.
package org.bukkit.command;

public class Command {
}
