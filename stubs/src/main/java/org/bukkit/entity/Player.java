// Stand-in for the host.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Unlike Bukkit's Player, declares no getScoreboard.
 */
public interface Player extends CommandSender {
	String getName();

	boolean hasPermission(String name);

	void setScoreboard(Scoreboard scoreboard);
}
