// Stand-in for the host.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

/** A player that the console plays: what they receive is printed as [NAME] MESSAGE. */
public class CraftPlayer implements Player {
	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private final EntityPlayer handle;
	private Scoreboard scoreboard;

	public CraftPlayer(String name, Collection<String> permissions) {
		this.name = name;
		for (String permission : permissions) {
			this.permissions.add(permission.toLowerCase(Locale.ROOT));
		}
		handle = new EntityPlayer(name);
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	@Override
	public String getName() {
		return name;
	}

	/** Permissions ignore case, as the host's do. */
	@Override
	public boolean hasPermission(String permission) {
		// Only names given at join count; Bukkit also grants permissions that default to true.
		return permissions.contains(permission.toLowerCase(Locale.ROOT));
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	@Override
	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public Scoreboard getScoreboard() {
		// null until set; Bukkit's player starts on the main scoreboard.
		return scoreboard;
	}
}
