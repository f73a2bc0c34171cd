/*
 * Runs all tests on one server created once in start, so players joined in one test stay online
 * for the others and each test uses names of its own. Covers the join welcome and tab team, the
 * highest rank winning when a player holds several, chat with typed codes left as they are, and
 * the commands the plugin blocks.
 */
package de.WELLEVEL.Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.TestServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One server: each test joins players of its own. */
class PlayerTest {
	@TempDir
	static File folder;
	static TestServer console;

	@BeforeAll
	static void start() throws Exception {
		console = new TestServer(folder);
	}

	@Test
	void joinPutsEachPlayerInTheTeamOfTheirRankAndWelcomesThem() throws Exception {
		String joined = console.type("join Alice tab.owner", "join Bob");
		assertTrue(joined.endsWith("[Bob] §3Willkommen §7Spieler §8| §7Bob §3auf dem Server§8: Server\n"));
		String tab = console.type("tab Bob");
		// Players from other tests may sit in between, so only both ends are checked.
		assertTrue(tab.startsWith("[Bob tab] §4Owner §8| §4Alice, ") && tab.endsWith("§7Spieler §8| §7Bob\n"), tab);
	}

	@Test
	void tabAndChatBothTakeTheHighestRank() throws Exception {
		console.type("join Carol tab.admin tab.supp tab.vip");
		assertTrue(console.type("tab Carol").contains("§cAdmin §8| §cCarol"));
		assertTrue(console.type("Carol: hi").contains("[Carol] §cAdmin §8| §c Carol §8» §7hi\n"));
	}

	@Test
	void chatReachesEveryoneAndKeepsThePlayersCodesAsTyped() throws Exception {
		console.type("join Erin tab.owner", "join Finn tab.supp");
		String owner = console.type("Erin: 100% &a");
		// The first match is Erin's copy; the end is the console's copy of the same line.
		assertTrue(owner.contains("[Erin] §4Owner §8| §4 Erin §8» §7100% &a\n") && owner.endsWith("\n§4Owner §8| §4 Erin §8» §7100% &a\n"));
		assertTrue(console.type("Finn: &ahi\\n").contains("[Erin] §9Supp §8| §9 Finn§8» §7&ahi\\n\n"));
	}

	@Test
	void commandsThatStartWithABlockedEntryAreCancelled() throws Exception {
		console.type("join Hank");
		String noPerms = "[Hank] §bSystem §7| §cDir fehlen die benötigten rechte!\n";
		assertEquals(noPerms, console.type("Hank: /pl"));
		assertEquals(noPerms, console.type("Hank: /plugins"));
		// /PL is blocked as well, so matching ignores case; /help starts with no blocked entry and
		// reaches the server.
		assertEquals(noPerms, console.type("Hank: /PL"));
		assertEquals("[Hank] Unknown command\n", console.type("Hank: /help"));
	}
}
