/*
 * Reads, writes and deletes integer bounties stored under players.<name> in primes.yml. Each call
 * loads the file anew through FileConfigManager and holds no cache, and write and delete save at
 * once.
 */
package fr.renlalio.md.manager;

import fr.renlalio.md.Main;

import org.bukkit.configuration.file.YamlConfiguration;

public class PrimeConfigManager {
	
	private Main main;

	public PrimeConfigManager(Main main) {
		this.main = main;
	}
	
	public int write(String name, int prime) {
		YamlConfiguration config = new FileConfigManager(main).getConfig("primes.yml");
		// Replaces any existing value, so callers that add to a bounty pass the summed total.
		config.set("players."+name, prime);
		new FileConfigManager(main).saveConfig(config, "primes.yml");
		return prime;
	}
	
	public int read(String name) {
		YamlConfiguration config = new FileConfigManager(main).getConfig("primes.yml");
		// Callers check that the key exists first, because casting a missing value to int throws
		// NullPointerException.
		return (int) config.get("players."+name);
	}
	
	public void delete(String name) {
		YamlConfiguration config = new FileConfigManager(main).getConfig("primes.yml");
		// Setting the value to null removes the key.
		config.set("players."+name, null);
		new FileConfigManager(this.main).saveConfig(config, "primes.yml");
	}
	
}
