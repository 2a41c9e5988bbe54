/*
 * Handles /wanted, choosing a subcommand by the number of arguments. With no arguments it prints
 * help. With one, "bandits" opens a 54-slot chest listing online players who have bounties. With
 * two, "see" shows a player's bounty and "removeprime" deletes it for holders of wanted.admin.
 * With three, "prime <player> <amount>" charges the sender and adds the amount to the target's
 * bounty. One snapshot of primes.yml is loaded per command and used for existence checks, while
 * writes go through PrimeConfigManager, which reloads and saves the file on each call.
 */
package fr.renlalio.md;

import com.earth2me.essentials.api.NoLoanPermittedException;
import com.earth2me.essentials.api.UserDoesNotExistException;

import fr.renlalio.md.manager.FileConfigManager;
import fr.renlalio.md.manager.PrimeConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Wanted implements CommandExecutor {
	
	private Main main;

	public Wanted(Main main) {
		this.main = main;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {
		// Returning false makes Bukkit show the command's usage text.
		if(!(sender instanceof Player)) {
			System.out.println("You can't execute this command in the console.");
			return false;
		}
		if(sender instanceof Player) {
			Player player = (Player) sender;
			// This snapshot is not refreshed after writes made later in the same command.
			Configuration config = new FileConfigManager(this.main).getConfig("primes.yml");
			
			// The length checks are separate ifs; a count above three matches none of them and
			// returns true without a message.
			if(args.length == 0) {
				player.sendMessage("§7§l§m------------------------------------------");
				player.sendMessage("§2/wanted see <player> §7-> §aCheck if a player has a prime.");
				player.sendMessage("§2/wanted prime <player> <amount> §7-> §aAdd a prime for a player.");
				player.sendMessage("§2/wanted bandits §7-> §aShows you the bandits list.");
				player.sendMessage("§2/wanted removeprime <player> §7-> §aRemove a prime on a player. §4Admin command!");
				player.sendMessage("§7§l§m------------------------------------------");
			}
			
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("bandits")) {
					
					// 54 slots make a six-row chest, and the title comes from inventoryName.
					Inventory inv = Bukkit.createInventory(null, 54, main.config.getString("inventoryName").replace('&', '§'));
					
					// set each wanted player
					Map<String, Object> map = config.getConfigurationSection("players").getValues(false);
					// Next free slot; it advances only for entries that were placed, not for
					// skipped offline players.
					int i = 0;
					for(Map.Entry<String, Object> entry : map.entrySet()) {
						// Offline players are skipped, so online entries fill the slots from the
						// start with no gaps.
						if(Bukkit.getPlayer(entry.getKey()) == null) continue;
						Player pl = Bukkit.getPlayer(entry.getKey());
						List<String> lore = new ArrayList<String>();
						// Each banditsLore line is colored and filled in; for example, "&7Prime:
						// %prime%" with a stored 500 becomes "§7Prime: 500".
						main.config.getStringList("banditsLore").forEach(x -> lore.add(x
								.replace('&', '§')
								.replace("%wanted%", pl.getName())
								.replace("%prime%", entry.getValue().toString())));
						ItemStack paper = new ItemStack(Material.PAPER, 1);
						ItemMeta meta = paper.getItemMeta();
						meta.setLore(lore);
						meta.setDisplayName(main.config.getString("banditsPaperName").replace('&', '§').replace("%wanted%", pl.getName()));
						paper.setItemMeta(meta);
						// Entries beyond the 54th are not shown, but the loop still runs through
						// the whole map.
						if(i < 54) inv.setItem(i, paper);
						i++;
					}
					player.openInventory(inv);
				} else {
					player.sendMessage(main.config.getString("errorCommand").replace('&', '§'));
				}
			}
			
			if(args.length == 2) {
				if(args[0].equalsIgnoreCase("see")) {
					
					if(Bukkit.getPlayer(args[1]) == null) {
						player.sendMessage(main.config.getString("playerOffline").replace('&', '§'));
						return false;
					}
					
					// Later lookups use target.getName(), so the key is the resolved player's
					// exact name rather than the text typed.
					Player target = Bukkit.getPlayer(args[1]);
					
					// if target has a prime, print out.
					if(config.get("players."+target.getName()) == null) {
						player.sendMessage(main.config.getString("notPrime").replace('&', '§').replace("%wanted%", target.getName()));
					} else {
						int amount = new PrimeConfigManager(this.main).read(target.getName());
						String prime = String.valueOf(amount);
						player.sendMessage(main.config.getString("playerPrime").replace('&', '§').replace("%wanted%", target.getName()).replace("%prime%", prime));
					}
					
					
				} else if(args[0].equalsIgnoreCase("removeprime")) {
					// The permission is checked before the target lookup, so users without it
					// never learn whether the target is online.
					if(!player.hasPermission("wanted.admin")) {
						player.sendMessage(main.config.getString("no-perm").replace('&', '§'));
					} else {
						
						if(Bukkit.getPlayer(args[1]) == null) {
							player.sendMessage(main.config.getString("playerOffline").replace('&', '§'));
							return false;
						}
						
						Player target = Bukkit.getPlayer(args[1]);
						if(config.get("players."+target.getName()) == null) {
							player.sendMessage(main.config.getString("notPrime").replace('&', '§').replace("%wanted%", target.getName()));
						} else {
							new PrimeConfigManager(this.main).delete(target.getName());
							player.sendMessage(main.config.getString("removePrime").replace('&', '§').replace("%wanted%", target.getName()));
						}
					}
				} else {
					player.sendMessage(main.config.getString("errorCommand").replace('&', '§'));
				}
			}
			
			if(args.length == 3) {
				if(args[0].equalsIgnoreCase("prime")) {

					if(Bukkit.getPlayer(args[1]) == null) {
						player.sendMessage(main.config.getString("playerOffline").replace('&', '§'));
						return false;
					}
					
					Player target = Bukkit.getPlayer(args[1]);
					// The regex allows one to nine digits, so at most 999,999,999 can be parsed
					// without int overflow; "abc", "-5" and "1234567890" all become 0 and are
					// rejected below, as "0" is.
					int amount = args[2].matches("\\d{1,9}") ? Integer.parseInt(args[2]) : 0;
					if(amount <= 0) {
						player.sendMessage(main.config.getString("errorCommand").replace('&', '§'));
						return false;
					}
					
					// This branch creates a new bounty; the else branch adds to an existing one.
					if(config.get("players."+target.getName()) == null) {

						try {
							// The balance is checked first; the bounty is then written before the
							// money is subtracted.
							if(main.econ.hasEnough(player.getName(), amount)) {
								new PrimeConfigManager(this.main).write(target.getName(), amount);
								main.econ.subtract(player.getName(), amount);
								// %prime% shows the amount just added (args[2]), not the new
								// total.
								player.sendMessage(main.config.getString("primeAdd").replace('&', '§').replace("%wanted%", target.getName()).replace("%prime%", args[2]));
								Bukkit.broadcastMessage(main.config.getString("broadcastPrimeAdd").replace('&', '§').replace("%wanted%", target.getName()).replace("%prime%", args[2]).replace("%player%", player.getName()));
							} else {
								player.sendMessage(main.config.getString("notEnoughMoney").replace('&', '§'));
							}
						} catch (NoLoanPermittedException | UserDoesNotExistException e) {
							e.printStackTrace();
						}
						
					} else {

						try {
							if(main.econ.hasEnough(player.getName(), amount)) {
								// For example, an existing 500 plus a new 200 stores 700.
								int prime = new PrimeConfigManager(this.main).read(target.getName());
								config.set(player.getName(), null);
								new PrimeConfigManager(this.main).write(target.getName(), prime+amount);
								main.econ.subtract(player.getName(), amount);
								player.sendMessage(main.config.getString("primeAdd").replace('&', '§').replace("%wanted%", target.getName()).replace("%prime%", args[2]));
								Bukkit.broadcastMessage(main.config.getString("broadcastPrimeAdd").replace('&', '§').replace("%wanted%", target.getName()).replace("%prime%", args[2]).replace("%player%", player.getName()));
							} else {
								player.sendMessage(main.config.getString("notEnoughMoney").replace('&', '§'));
							}
						} catch (UserDoesNotExistException | NoLoanPermittedException e) {
							e.printStackTrace();
						}
						
					}
					
				} else {
					player.sendMessage(main.config.getString("errorCommand").replace('&', '§'));
				}
			}
		}

		// Returning true stops Bukkit from printing usage text after the messages above.
		return true;
	}
	
}
