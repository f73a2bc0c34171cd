// Test helper beside the stand-in host: starts the server on a folder with the plugin's built
// classes and plugin.yml in place of a jar, as the start does with plugins/*.jar.
package org.bukkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Collections;

public class TestServer {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Server server;

	public TestServer(File folder) throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(folder, Collections.singletonList(new File("target/classes").toURI().toURL()));
	}

	/** Types each line at the console; returns all that was printed since the last call. */
	public String type(String... lines) throws Exception {
		for (String line : lines) {
			server.console(line);
		}
		String printed = out.toString("UTF-8");
		out.reset();
		return printed;
	}
}
