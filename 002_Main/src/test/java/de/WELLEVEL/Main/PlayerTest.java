/*
 * Runs all tests on one server created once in start, so each test joins players under new names
 * and those of earlier tests stay online. Checks the YT rank in the welcome and tab, the highest
 * rank deciding the chat format, % and & in chat passing through unchanged, and which commands get
 * the reload notice.
 */
package de.WELLEVEL.Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.TestServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test joins players of its own; all stay online. */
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
		String joined = console.type("join Alice tab.youtuber", "join Bob");
		assertTrue(joined.contains("[Alice] §3Willkommen §5YT §8| §5Alice §3auf dem Server§8: Server\n"), joined);
		String tab = console.type("tab Bob");
		assertTrue(tab.startsWith("[Bob tab] ") && tab.contains("§5YT §8| §5Alice, ") && tab.endsWith("§7Spieler §8| §7Bob\n"), tab);
	}

	@Test
	void chatReachesEveryoneInTheFormatOfTheHighestRankAndKeepsThePlayersCodesAsTyped() throws Exception {
		console.type("join Erin tab.owner", "join Gina", "join Carol tab.admin tab.supp tab.vip");
		assertTrue(console.type("tab Carol").contains("§cAdmin §8| §cCarol"));
		assertTrue(console.type("Carol: hi").contains("[Carol] §cAdmin §8| §c Carol §8» §7hi\n"));
		assertTrue(console.type("Erin: hello 100% &a").contains("[Gina] §4Owner §8| §4 Erin §8» §7hello 100% &a\n"));
		// The Spieler format has no space before », unlike the ranked ones above.
		assertTrue(console.type("Gina: &ahi 5%\\n").contains("[Erin] §7Spieler §8| §7 Gina§8» §7&ahi 5%\\n\n"));
	}

	@Test
	void reloadCommandsGiveTheNoticeAndOthersDoNot() throws Exception {
		console.type("join Rita tab.vip");
		// The notice comes, yet the command is not cancelled, so the server still answers Unknown
		// command; /rlx shows that the match is on the whole word.
		assertEquals("[Rita] §cServer wird neu geladen!\n[Rita] Unknown command\n", console.type("Rita: /rl"));
		assertEquals("[Rita] §cServer wird neu geladen!\n[Rita] Unknown command\n", console.type("Rita: /reload"));
		assertEquals("[Rita] Unknown command\n", console.type("Rita: /rlx"));
	}
}
