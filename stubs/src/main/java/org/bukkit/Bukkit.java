// Stand-in for the host.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/** Static access to the one running server. */
public final class Bukkit {
	static Server server;

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static ScoreboardManager getScoreboardManager() {
		return server.scoreboardManager;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.players.values();
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static void broadcastMessage(String message) {
		server.broadcast(message);
	}

	/**
	 * Fixed here; Bukkit returns the server's configured player limit.
	 */
	public static int getMaxPlayers() {
		return 20;
	}
}
