/*
 * Tests the wanted command and the death payout end to end. Before each test a fresh Server in a
 * temporary folder loads the plug-in named in plugin.yml, and alice (100), bob (100) and carol
 * (10) join. Tests then feed it console lines and check a player's latest message, the Economy
 * balances and primes.yml read back from disk.
 */
package fr.renlalio.md;

import static org.junit.Assert.*;

import com.earth2me.essentials.api.Economy;

import java.io.*;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class WantedTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;
	private File data;

	@Before
	public void start() throws Exception {
		// The Server constructor sets Bukkit.server, so Bukkit.getPlayer reads this server; data
		// is the plug-in's own folder under the temporary root.
		server = new Server(folder.getRoot());
		data = server.load().getDataFolder();
		run("join alice 100", "join bob 100", "join carol 10");
	}

	void run(String... lines) throws Exception {
		for(String line : lines) server.run(line);
	}

	String told(String name) {
		List<String> messages = Bukkit.getPlayer(name).messages;
		// Only the latest message counts; a player with no messages makes get(-1) throw.
		return messages.get(messages.size() - 1);
	}

	Object prime(String name) {
		// Reads the saved file each time, so it sees only what the plug-in wrote; gives null when
		// the player has no entry.
		return YamlConfiguration.loadConfiguration(new File(data, "primes.yml")).get("players." + name);
	}

	@Test
	public void enableWritesTheFilesAndHelpAnswers() throws Exception {
		assertTrue(new File(data, "config.yml").exists() && new File(data, "primes.yml").exists());
		run("alice /wanted");
		assertEquals(6, Bukkit.getPlayer("alice").messages.size());
	}

	@Test
	public void see() throws Exception {
		run("alice /wanted see bob");
		assertEquals("§abob has no prime.", told("alice"));
		run("alice /wanted prime bob 30", "alice /wanted see bob");
		assertEquals("§cbob has a prime of 30$.", told("alice"));
		run("alice /wanted see dave");
		assertEquals("§cThis player is offline.", told("alice"));
	}

	@Test
	public void primeIsPaidAndAddsUp() throws Exception {
		// alice pays 30 then 20, leaving 100 - 50 = 50 and a prime of 50 on bob; carol holds 10,
		// below 20, so she is refused and keeps 10.
		run("alice /wanted prime bob 30", "alice /wanted prime bob 20", "carol /wanted prime bob 20");
		assertEquals("§cNot enough money.", told("carol"));
		assertEquals(50, prime("bob"));
		assertEquals(50, Economy.getMoney("alice"), 0);
		assertEquals(10, Economy.getMoney("carol"), 0);
		run("alice /wanted prime bob 0");
		assertEquals("§cWrong command, see /wanted.", told("alice"));
	}

	@Test
	public void banditsWindowListsEachWantedPlayer() throws Exception {
		// dave has a prime but never joined; the window still opens, yet slot 0 stays empty.
		java.nio.file.Files.writeString(new File(data, "primes.yml").toPath(), "players: {dave: 5}");
		run("alice /wanted bandits");
		assertNull(Bukkit.getPlayer("alice").inventory.items[0]);
		// Slots follow the order the primes were set: bob in 0, carol in 1.
		run("alice /wanted prime bob 30", "alice /wanted prime carol 5", "alice /wanted bandits");
		var inventory = Bukkit.getPlayer("alice").inventory;
		assertEquals("§4Bandits", inventory.title);
		assertEquals("§cbob", inventory.items[0].getItemMeta().displayName);
		assertEquals(List.of("§7Wanted: §cbob", "§7Prime: §630$"), inventory.items[0].getItemMeta().lore);
		assertEquals("§ccarol", inventory.items[1].getItemMeta().displayName);
	}

	@Test
	public void removePrimeNeedsAdmin() throws Exception {
		run("alice /wanted prime bob 30", "carol /wanted removeprime bob");
		assertEquals("§cNo permission.", told("carol"));
		assertEquals(30, prime("bob"));
		run("op carol", "carol /wanted removeprime bob");
		assertNull(prime("bob"));
	}

	@Test
	public void killPaysThePrimeOnce() throws Exception {
		// carol gets 10 + 30 = 40, and the second kill adds nothing because bob's entry is gone.
		run("alice /wanted prime bob 30", "kill bob carol");
		assertEquals("§6carol killed bob and won 30$!", told("alice"));
		assertNull(prime("bob"));
		run("kill bob carol");
		assertEquals(40, Economy.getMoney("carol"), 0);
	}

	@Test
	public void consoleAndUnknownSubCommandAreRefused() throws Exception {
		// The console answers by printing, so System.out is captured here and restored before the
		// asserts.
		PrintStream console = System.out;
		var out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		// A line that starts with the slash names no player, so it runs as the console sender.
		run("/wanted see bob", "alice /wanted foo");
		System.setOut(console);
		assertTrue(out.toString().contains("You can't execute this command in the console."));
		assertEquals("§cWrong command, see /wanted.", told("alice"));
	}

}
