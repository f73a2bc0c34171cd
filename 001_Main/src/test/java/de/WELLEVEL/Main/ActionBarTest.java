/*
 * Plays the action bar through one full cycle with owner Alice and plain player Bob, counting how
 * often Alice sees each of the five messages. The task runs on tick 1 and then every 30 ticks, so
 * a block of ten runs spans 300 ticks. Runs 2 to 10 fall on ticks 31 to 271, which the first
 * 270-tick call, ending at tick 300, covers.
 */
package de.WELLEVEL.Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import org.bukkit.TestServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ActionBarTest {
	@Test
	void everyThirtyTicksEachPlayerGetsTheHotbarMessageOfTheBlockThenTheCycleTurnsBack(@TempDir File folder) throws Exception {
		TestServer console = new TestServer(folder);
		console.type("join Alice tab.owner", "join Bob");
		String[] bars = {"§7Du bist §4Owner §8| §4 Alice", "§7Online: §e2§7/§e20",
				"§7Heute ist der §e" + new SimpleDateFormat("dd:MM:yyyy").format(new Date()),
				"§7Willkommen auf dem Server!", "§7Viel Spaß beim Spielen!"};
		// Each player sees their own rank in the first message.
		assertTrue(console.type("tick 1").endsWith("[Bob actionbar] §7Du bist §7Spieler §8| §7 Bob\n"));
		assertEquals("", console.type("tick 29"));
		for (int i = 0; i < bars.length; i++) {
			// ten runs a block: the first run of the first block has passed already
			String runs = console.type(i == 0 ? "tick 270" : "tick 300");
			assertEquals(i == 0 ? 9 : 10, runs.split(Pattern.quote("[Alice actionbar] " + bars[i] + "\n"), -1).length - 1, bars[i]);
		}
		// run 51 shows nothing and turns back to the first message
		assertEquals("", console.type("tick 30"));
		assertTrue(console.type("tick 30").startsWith("[Alice actionbar] " + bars[0] + "\n"));
	}
}
