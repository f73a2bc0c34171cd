/*
 * Starts the plugin over a config.yml that sets only servername, then checks the startup lines,
 * that the saved file equals the bundled defaults with that one value kept, and the line printed
 * on stop.
 */
package de.WELLEVEL.Main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.TestServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class LoadTest {
	@Test
	void enableWritesEveryDefaultKeepsWhatTheUserSetAndStopDisables(@TempDir File folder) throws Exception {
		File config = new File(folder, "Tab-System/config.yml");
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), "servername: Mine\n".getBytes(UTF_8));
		TestServer console = new TestServer(folder);
		assertEquals("§cPlugin Tab-System by SampleAuthor\n§aforum.example\n[Tab-System] Tab-System enabled!\n", console.type());
		// The expected file is built from the jar's own defaults, so it follows any change to
		// them.
		Map<String, Object> expected = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		expected.put("servername", "Mine");
		assertEquals(expected, new Yaml().load(new FileInputStream(config)));
		assertEquals("[Tab-System] Tab-System disabled\n", console.type("stop"));
	}
}
