// Stand-in for the host: not the real server. It loads the plugin jars of plugins/ and lets the
// console play the players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
	final BukkitScheduler scheduler = new BukkitScheduler();
	final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<String, JavaPlugin> commandPlugins = new HashMap<String, JavaPlugin>();
	private final Map<String, Object> usages = new HashMap<String, Object>();
	private final CommandSender console = message -> System.out.println(message);

	/**
	 * Loads each plugin (a jar, or a folder of built classes) from its plugin.yml in a class loader
	 * of its own, with its data folder in pluginFolder, then calls onLoad of each, then onEnable.
	 */
	@SuppressWarnings("unchecked")
	public Server(File pluginFolder, List<URL> pluginUrls) throws IOException, ReflectiveOperationException {
		Bukkit.server = this;
		for (URL url : pluginUrls) {
			URLClassLoader loader = new URLClassLoader(new URL[] {url}, Server.class.getClassLoader());
			Map<String, Object> description;
			try (InputStream in = loader.findResource("plugin.yml").openStream()) {
				description = new Yaml().load(in);
			}
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
			plugin.init(this, new File(pluginFolder, (String) description.get("name")));
			// Only each command's name and usage are read; aliases and permissions, which the real
			// server honours, are ignored.
			Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
			if (commands != null) {
				for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
					commandPlugins.put(command.getKey().toLowerCase(), plugin);
					usages.put(command.getKey().toLowerCase(), command.getValue() == null ? null : command.getValue().get("usage"));
				}
			}
			plugins.add(plugin);
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onLoad();
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onEnable();
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	void broadcast(String message) {
		for (CraftPlayer player : players.values()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	/** Runs one console line; returns false once it was "stop". */
	public boolean console(String line) {
		String[] words = line.trim().split(" ");
		int colon = line.indexOf(": ");
		if (line.equals("stop")) {
			// Plugins are disabled in load order, where the real plugin manager disables them in
			// reverse.
			for (JavaPlugin plugin : plugins) {
				plugin.onDisable();
			}
			return false;
		} else if (words[0].equals("join")) {
			CraftPlayer player = new CraftPlayer(words[1], Arrays.asList(words).subList(2, words.length));
			players.put(player.getName(), player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("tick")) {
			// Time passes only through this line, where the real server ticks twenty times a
			// second on its own.
			for (int i = Integer.parseInt(words[1]); i > 0; i--) {
				scheduler.tick();
			}
		} else if (words[0].equals("tab")) {
			System.out.println("[" + words[1] + " tab] " + tabList(players.get(words[1]).getScoreboard()));
		} else if (line.startsWith("/")) {
			runCommand(console, line);
		} else if (colon > 0 && players.containsKey(line.substring(0, colon))) {
			type(players.get(line.substring(0, colon)), line.substring(colon + 2));
		} else if (!line.trim().isEmpty()) {
			System.out.println("Unknown console line");
		}
		return true;
	}

	/** The online players ordered by their team's name on the scoreboard, each as prefix and name. */
	private String tabList(Scoreboard scoreboard) {
		Map<String, String> tab = new TreeMap<String, String>();
		for (CraftPlayer player : players.values()) {
			Team team = scoreboard == null ? null : scoreboard.getPlayerTeam(player);
			tab.put((team == null ? "" : team.getName()) + "\0" + player.getName(), (team == null ? "" : team.getPrefix()) + player.getName());
		}
		return String.join(", ", tab.values());
	}

	private void type(CraftPlayer player, String text) {
		if (text.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				// The typed text runs as it was; the real server runs the event's message, which
				// listeners may change.
				runCommand(player, text);
			}
		} else {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			pluginManager.callEvent(event);
			// The event cannot be cancelled here, and the line goes to every player and the
			// console under the plain name; the real server sends to the event's recipients with
			// the display name.
			broadcast(String.format(event.getFormat(), player.getName(), event.getMessage()));
		}
	}

	/** A command from a plugin.yml goes to its plugin; when that returns false, the sender gets the usage. */
	private void runCommand(CommandSender sender, String line) {
		String[] words = line.substring(1).split(" ");
		String name = words[0].toLowerCase();
		JavaPlugin plugin = commandPlugins.get(name);
		// Only plugin.yml commands exist; the real server also has built-ins such as /help,
		// /plugins and /reload.
		if (plugin == null) {
			sender.sendMessage("Unknown command");
		} else if (!plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length)) && usages.get(name) != null) {
			for (String usage : usages.get(name).toString().replace("<command>", words[0]).split("\n")) {
				sender.sendMessage(usage);
			}
		}
	}

	/** Starts in a folder that holds plugins/ and reads console lines until "stop" or the end of input. */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		File folder = new File("plugins");
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		List<URL> urls = new ArrayList<URL>();
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars) {
				urls.add(jar.toURI().toURL());
			}
		}
		Server server = new Server(folder, urls);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); ; line = in.readLine()) {
			try {
				if (!server.console(line == null ? "stop" : line)) {
					return;
				}
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}
	}
}
