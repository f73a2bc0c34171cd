// Stand-in for the host.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class Team {
	private final Scoreboard scoreboard;
	private final String name;
	private String prefix = "";
	final Set<Player> players = new HashSet<Player>();

	Team(Scoreboard scoreboard, String name) {
		this.scoreboard = scoreboard;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getPrefix() {
		return prefix;
	}

	/** The host allows 16 characters at most. */
	public void setPrefix(String prefix) {
		if (prefix.length() > 16) {
			throw new IllegalArgumentException("Prefix longer than 16 characters: " + prefix);
		}
		this.prefix = prefix;
	}

	/** A player is in one team of a scoreboard at most, so this takes them out of any other. */
	public void addPlayer(Player player) {
		for (Team team : scoreboard.teams.values()) {
			team.players.remove(player);
		}
		players.add(player);
	}
}
