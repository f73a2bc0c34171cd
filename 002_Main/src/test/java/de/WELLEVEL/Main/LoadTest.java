/*
 * With no config present, enabling the plugin must print its startup lines and save a config.yml
 * equal to the bundled defaults, and stop must print the disable line.
 */
package de.WELLEVEL.Main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileInputStream;

import org.bukkit.TestServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class LoadTest {
	@Test
	void enableWritesEveryDefaultAndStopDisables(@TempDir File folder) throws Exception {
		TestServer console = new TestServer(folder);
		assertEquals("§cPlugin Tab-System by ExampleDev\n§aforum.example\n[Tab-System] Tab-System enabled!\n", console.type());
		Object defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		assertEquals(defaults, new Yaml().load(new FileInputStream(new File(folder, "Tab-System/config.yml"))));
		assertEquals("[Tab-System] Tab-System disabled\n", console.type("stop"));
	}
}
