/*
 * Keeps Alice online while five blocks of 300 ticks pass, and expects each block to end with
 * exactly one broadcast of the next auto message, sent to Alice and then to the console. Then
 * every "enable: true" in the saved config becomes false and a reload follows, after which five
 * more blocks must bring no broadcast.
 */
package de.WELLEVEL.Main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.TestServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AutoMessageTest {
	@Test
	void everyTenthRunBroadcastsTheNextAutoMessageUntilTheyAreSwitchedOff(@TempDir File folder) throws Exception {
		TestServer console = new TestServer(folder);
		console.type("join Alice");
		String[] messages = {"Besuche unsere Webseite!", "Halte dich an die Regeln!", "Lade deine Freunde ein!",
				"Melde Fehler dem Team!", "Viel Spaß auf dem Server!"};
		for (String message : messages) {
			String runs = console.type("tick 300");
			String broadcast = "§bInfo §7| " + message + "\n";
			// once a block, at its tenth run, to the player and the console
			assertTrue(runs.endsWith("[Alice] " + broadcast + broadcast), runs);
			// Two hits of §bInfo: Alice's copy and the console's.
			assertEquals(2, runs.split("§bInfo", -1).length - 1, runs);
		}
		Path config = folder.toPath().resolve("Tab-System/config.yml");
		Files.write(config, new String(Files.readAllBytes(config), UTF_8).replace("enable: true", "enable: false").getBytes(UTF_8));
		console.type("Alice: /system reload");
		assertFalse(console.type("tick 1500").contains("§bInfo"));
	}
}
