/*
 * Implements a bounty plugin for Bukkit. When the plugin is enabled it registers the /wanted
 * command handler, looks up the Essentials economy service, writes the default config.yml and
 * creates primes.yml. It also registers itself as a listener for player deaths. When a player who
 * has an entry under players.<name> in primes.yml is killed by another player, the killer is paid
 * that amount and is sent a message, a message is broadcast to the server, and the entry is
 * deleted. The econ and config fields are shared with Wanted, which reads both of them.
 */
package fr.renlalio.md;

import com.earth2me.essentials.api.Economy;
import com.earth2me.essentials.api.NoLoanPermittedException;
import com.earth2me.essentials.api.UserDoesNotExistException;

import fr.renlalio.md.manager.FileConfigManager;
import fr.renlalio.md.manager.PrimeConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	/**
	 * Set by setupEconomy during onEnable and used by Wanted to check and debit balances; every
	 * failure path in setupEconomy leaves it null.
	 */
	public Economy econ = null;
	
	/**
	 * Holds the message templates from config.yml; before sending, '&' is turned into '§' and
	 * placeholders such as %wanted% are filled in.
	 */
	Configuration config = this.getConfig();

	@Override
	public void onEnable() {
		System.out.println("Wanted is loading...");
		// The executor receives this instance so that it can reach econ and config.
		this.getCommand("wanted").setExecutor(new Wanted(this));
		
		setupEconomy();
		
		// Writes the bundled config.yml only when no file exists yet, so edits made by the server
		// owner are kept.
		this.saveDefaultConfig();
	    this.getServer().getPluginManager().registerEvents(this, this);
	    
	    // primes.yml maps players.<name> to an integer bounty.
	    new FileConfigManager(this).createFile("primes.yml");
	}
	
	@Override
	public void onDisable() {
		System.out.println("Wanted is shutting down...");
	}
	
    @SuppressWarnings("unused")
	private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Essentials") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
	
	@EventHandler
	public void onKill(PlayerDeathEvent e) throws NoLoanPermittedException, UserDoesNotExistException {
		Player player = e.getEntity();
		// getKiller is null for deaths not caused by a player, and instanceof is false for null,
		// so those deaths are ignored.
		if(e.getEntity().getKiller() instanceof Player) {
			Player killer = e.getEntity().getKiller();
			Configuration c = new FileConfigManager(this).getConfig("primes.yml");
			// Only victims with a bounty go further, because read would fail on a missing key.
			if(c.get("players."+player.getName()) == null) return;
			// For example, if primes.yml has players.Steve: 500, the killer is credited 500.
			int amount = new PrimeConfigManager(this).read(player.getName());
			Economy.add(killer.getName(), amount);
			killer.sendMessage(config.getString("killBandit").replace('&', '§').replace("%wanted%", player.getName()).replace("%prime%", String.valueOf(amount)));
			Bukkit.broadcastMessage(config.getString("broadcastKillBandit").replace('&', '§').replace("%wanted%", player.getName()).replace("%prime%", String.valueOf(amount)).replace("%killer%", killer.getName()));
			// The bounty is removed after the payout, so a later death of the same player pays
			// nothing until a new prime is set.
			new PrimeConfigManager(this).delete(player.getName());
		}
	}

}
