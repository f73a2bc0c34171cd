/*
 * Rewrites chatsymbol in the saved config, reloads it with /system reload as the owner, and checks
 * that chat then uses the new symbol. /system alone or with another word gets the error line
 * followed by the plugin.yml usage.
 */
package de.WELLEVEL.Main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.TestServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReloadTest {
	@Test
	void systemReloadReadsTheEditedFileAndOtherFormsShowTheUsage(@TempDir File folder) throws Exception {
		TestServer console = new TestServer(folder);
		console.type("join Alice tab.owner");
		Path config = folder.toPath().resolve("Tab-System/config.yml");
		// (?m) lets ^ match at each line start, so only an unindented chatsymbol key is replaced.
		Files.write(config, new String(Files.readAllBytes(config), UTF_8).replaceAll("(?m)^chatsymbol:.*", "chatsymbol: '>>'").getBytes(UTF_8));
		assertEquals("[Alice] §bSystem §7| Config wurde neugeladen!\n", console.type("Alice: /system reload"));
		assertTrue(console.type("Alice: hi").startsWith("[Alice] §4Owner §8| §4 Alice >>hi\n"));
		String error = "[Alice] §bSystem §7| §cEs ist ein Fehler aufgetreten! Nutze §6/system reload§c!\n[Alice] /system reload\n";
		assertEquals(error, console.type("Alice: /system"));
		assertEquals(error, console.type("Alice: /system info"));
		// From the console only the usage comes back, so the command returns false there.
		assertEquals("/system reload\n", console.type("/system reload"));
	}
}
