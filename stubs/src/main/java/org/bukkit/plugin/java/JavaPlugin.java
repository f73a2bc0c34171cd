// Stand-in for the host.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/** A plugin's main class; the server creates it from plugin.yml and calls init before onLoad. */
public abstract class JavaPlugin implements CommandExecutor {
	private Server server;
	private File configFile;
	private FileConfiguration config;

	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads the data folder's config.yml over the defaults of the plugin's own config.yml. */
	public void reloadConfig() {
		config = new FileConfiguration(getClass().getClassLoader().getResource("config.yml"), configFile);
	}

	public void saveConfig() {
		getConfig().save(configFile);
	}
}
