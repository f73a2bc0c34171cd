/*
 * Sorts players into permission-based rank teams on one shared scoreboard, puts each rank's
 * configured prefix in front of chat lines, cancels configured commands, and runs a repeating
 * timer for action-bar texts and broadcasts. onEnable registers the listeners, starts the timer,
 * loads the config and builds the shared scoreboard sb with its nine teams. setPrefix is the
 * common step used both on join and on every timer run. The timer is a sync task, so its first run
 * comes on a later server tick, after onEnable has built sb, which setPrefix and the timer body
 * need.
 */
package de.WELLEVEL.Main;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;

public class Main extends JavaPlugin implements Listener, CommandExecutor {
	/**
	 * Shared scoreboard that holds all rank teams. It is created in onEnable and read by the
	 * static setPrefix, so it is null until the plugin is enabled.
	 */
	public static Scoreboard sb;
	public static int taskid2;
	/**
	 * Counts timer runs and drives the message phases in startActionbar. It is static and starts
	 * at 0.
	 */
	public static int zahl;
	
	@SuppressWarnings("deprecation")
	public static String chatColors(final String message) {
		// The replacement order matters. Two backslashes plus n are turned into a newline before
		// the single-backslash form, which would otherwise leave a stray backslash. "&nl" is
		// replaced before the colour codes are translated, because translation would otherwise
		// read "&n" as the underline code. A null message throws NullPointerException at the first
		// replace.
		return ChatColor.translateAlternateColorCodes('&', message.replace("\\\\n", "\n").replace("\\n", "\n").replace("&nl", "\n"));
	}
	
	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		startActionbar();
		//C O N F I G
		getConfig().options().copyDefaults(true);
		saveConfig();
		//C O N F I G
		getServer().getConsoleSender().sendMessage("[Tab-System] Tab-System enabled!");
		// A new scoreboard, separate from the server's main one, so these teams exist only here.
		sb = Bukkit.getScoreboardManager().getNewScoreboard();
		// The leading digits order the team names, with 0000Owner first and 0008Spieler last.
		// setPrefix, and the permission checks in ChangeonChat, follow the same numbering.
		sb.registerNewTeam("0000Owner");
		sb.registerNewTeam("0001Admin");
		sb.registerNewTeam("0002Dev");
		sb.registerNewTeam("0003Mod");
		sb.registerNewTeam("0004Supp");
		sb.registerNewTeam("0005Builder");
		sb.registerNewTeam("0006Youtube");
		sb.registerNewTeam("0007VIP");
		sb.registerNewTeam("0008Spieler");
		// Team prefixes are read only here, so /system reload does not change the tab prefixes
		// until the next enable. Chat prefixes, in contrast, are read again on every message.
		sb.getTeam("0000Owner").setPrefix(chatColors(getConfig().getString("owner")));
		sb.getTeam("0001Admin").setPrefix(chatColors(getConfig().getString("admin")));
		sb.getTeam("0002Dev").setPrefix(chatColors(getConfig().getString("dev")));
		sb.getTeam("0003Mod").setPrefix(chatColors(getConfig().getString("mod")));
		sb.getTeam("0004Supp").setPrefix(chatColors(getConfig().getString("supp")));
		sb.getTeam("0005Builder").setPrefix(chatColors(getConfig().getString("builder")));
		sb.getTeam("0006Youtube").setPrefix(chatColors(getConfig().getString("youtuber")));
		sb.getTeam("0007VIP").setPrefix(chatColors(getConfig().getString("vip")));
		sb.getTeam("0008Spieler").setPrefix(chatColors(getConfig().getString("spieler")));
		// The blocked list is also filled only at enable time, with the entries as written, slash
		// included.
		for (String command : getConfig().getStringList("BlockedCommand")) {
			commands.add(command);
		}
	}
	@Override
	public void onLoad() {
		getServer().getConsoleSender().sendMessage("§cPlugin Tab-System by SampleAuthor");
		getServer().getConsoleSender().sendMessage("§aforum.example");
	}
	
	@Override
	public void onDisable() {
		// Bukkit cancels the plugin's scheduled tasks when it is disabled, so the timer stops
		// without a cancel call here.
		System.out.println("[Tab-System] Tab-System disabled");
	}
	
	/**
	 * The first matching permission wins, checked in the order of the team numbering. A player
	 * with both tab.supp and tab.admin lands in 0001Admin. Each call also gives every online
	 * player the shared scoreboard.
	 */
	public static void setPrefix(final Player p) {
		String team = "";
		if (p.hasPermission("tab.owner")) {
			team = "0000Owner";
		} else if (p.hasPermission("tab.admin")) {
			team = "0001Admin";
		} else if (p.hasPermission("tab.dev")) {
			team = "0002Dev";
		} else if (p.hasPermission("tab.Mod")) {
			team = "0003Mod";
		} else if (p.hasPermission("tab.supp")) {
			team = "0004Supp";
		} else if (p.hasPermission("tab.builder")) {
			team = "0005Builder";
		} else if (p.hasPermission("tab.youtuber")) {
			team = "0006Youtube";
		} else if (p.hasPermission("tab.vip")) {
			team = "0007VIP";
		} else {
			team = "0008Spieler";
		}
		// In a scoreboard an entry belongs to one team at a time, so adding the player to the team
		// moves them out of any rank they held before. A permission change therefore shows up on
		// the next timer run.
		sb.getTeam(team).addPlayer(p);
		for (Player all : Bukkit.getOnlinePlayers()) {
			all.setScoreboard(sb);
		}
	}
	
	@EventHandler
	public void onJoin(final PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// setPrefix must come first. Without a team, getPlayerTeam(p) on the next line would
		// return null and getPrefix would throw.
		setPrefix(p);
		p.sendMessage("§3Willkommen " + sb.getPlayerTeam(p).getPrefix() + p.getName() + " §3auf dem Server§8: "+ getConfig().getString("servername"));
	}
	
	public void sendNoPerms(final Player p) {
		p.sendMessage("§bSystem §7| §cDir fehlen die benötigten rechte!");
	}
	
	/**
	 * Static list read by onBlockedCommand and filled in onEnable.
	 */
	public static List<String> commands = new ArrayList<String>();
	
	@EventHandler
	public void onBlockedCommand(final PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		
		// Any exception in the loop is caught and dropped, so a cancel made by an earlier entry
		// still stands.
		try {
			for (String command : commands) {
				// This is a prefix test on the raw message, slash included, ignoring case. An
				// entry "/pl" therefore also blocks "/plugins". The notice is sent once for each
				// matching entry.
				if (e.getMessage().toLowerCase().startsWith(command.toLowerCase())) {
					e.setCancelled(true);
					sendNoPerms(p);
				} 
			}
		} catch (Exception e2) {
		}
	}
	
	@EventHandler
	@SuppressWarnings("deprecation")
	public void ChangeonChat(final AsyncPlayerChatEvent e) {
		// the message ends up in a format string, so '%' has to be escaped
		String msg = e.getMessage().replace("%", "%%");
		// Only the prefix, the name and the symbol go through chatColors. msg is appended after
		// that, so '&' codes typed by a player stay as plain text.
		Player p = e.getPlayer();
		// The checks go in the same order as in setPrefix, so the chat rank is the tab rank.
		if (p.hasPermission("tab.owner")) {
			e.setFormat(chatColors(getConfig().getString("owner") + " " + p.getName() + " " + chatColors(getConfig().getString("chatsymbol"))) + msg);
		} else if (p.hasPermission("tab.admin")) {
			e.setFormat(chatColors(getConfig().getString("admin") + " " + p.getName() + " " + chatColors(getConfig().getString("chatsymbol"))) + msg);
		} else if (p.hasPermission("tab.dev")) {
			e.setFormat(chatColors(getConfig().getString("dev") + " " + p.getName() + " " + chatColors(getConfig().getString("chatsymbol"))) + msg);
		} else if (p.hasPermission("tab.Mod")) {
			e.setFormat(chatColors(getConfig().getString("mod") + " " + p.getName() + " " + chatColors(getConfig().getString("chatsymbol"))) + msg);
		} else if(p.hasPermission("tab.supp")) {
			// In this branch and the last one, no space is put before the chat symbol.
			e.setFormat(chatColors(getConfig().getString("supp") + " " + p.getName() + chatColors(getConfig().getString("chatsymbol"))) + msg);
		} else if (p.hasPermission("tab.builder")) {
			e.setFormat(chatColors(getConfig().getString("builder") + " " + p.getName() + " " + chatColors(getConfig().getString("chatsymbol"))) + msg);
		} else if (p.hasPermission("tab.youtuber")) {
			e.setFormat(chatColors(getConfig().getString("youtuber") + " " + p.getName() + " " + chatColors(getConfig().getString("chatsymbol"))) + msg);
		} else if (p.hasPermission("tab.vip")) {
			e.setFormat(chatColors(getConfig().getString("vip") + " " + p.getName() + " " + chatColors(getConfig().getString("chatsymbol"))) + msg);
		} else {
			e.setFormat(chatColors(getConfig().getString("spieler") + " " + p.getName() + chatColors(getConfig().getString("chatsymbol"))) + msg);
		}
	}
	
	public static void sendActionBar(final Player p, final String msg) {
		IChatBaseComponent icbc = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + msg + "\"}");
	    // Message type 2 puts the text in the action bar above the hotbar instead of the chat box.
	    PacketPlayOutChat bar = new PacketPlayOutChat(icbc, (byte) 2);
	    ((CraftPlayer) p).getHandle().playerConnection.sendPacket(bar);
	}
	/**
	 * Values 1 to 5 pick the config key automessage.1 to automessage.5. Any other value, or
	 * automessage.enable being false, sends nothing. The prefix is joined before colour
	 * translation, so its codes can carry into the message.
	 */
	public void sendAutoMessage(final int i) {
		if (getConfig().getBoolean("automessage.enable")) {
			final String prefix = getConfig().getString("automessage.prefix");
			if (i == 1) {
				Bukkit.broadcastMessage(chatColors(prefix + getConfig().getString("automessage.1")));
			} else {
				if (i == 2) {
					Bukkit.broadcastMessage(chatColors(prefix + getConfig().getString("automessage.2")));
				} else {
					if (i == 3) {
						Bukkit.broadcastMessage(chatColors(prefix + getConfig().getString("automessage.3")));
					} else {
						if (i == 4) {
							Bukkit.broadcastMessage(chatColors(prefix + getConfig().getString("automessage.4")));
						} else {
							if (i == 5) {
								Bukkit.broadcastMessage(chatColors(prefix + getConfig().getString("automessage.5")));
							}
						}
					}
				}
			}
		}
	}
	
	private void startActionbar() {
	    // The task runs with no delay and then every 30 ticks, which is 1.5 seconds at 20 ticks
	    // per second. It runs on the main server thread, where the scoreboard, broadcast and
	    // packet calls here are made.
	    taskid2 = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
	      @SuppressWarnings("deprecation")
		@Override
	      public void run() {
	        // Each band of ten counter values is one phase that shows hotbarautomessage.N. On the
	        // run that takes zahl to 10, 20, 30, 40 or 50, automessage.N is broadcast as well.
	        if (zahl < 10) {
	          for (Player all : Bukkit.getOnlinePlayers()) {
	            // This runs once per online player per run, and every setPrefix call gives the
	            // scoreboard to all online players again. With 5 players that means 25
	            // setScoreboard calls per run.
	            setPrefix(all);
	            @SuppressWarnings("unused")
				final int onlineplayer = Bukkit.getOnlinePlayers().size();
	            // Day, month and year, two-digit day and month, separated by colons.
	            final SimpleDateFormat date = new SimpleDateFormat("dd:MM:yyyy");
	            final String datum = date.format(new Date());
	            // %group% becomes the team prefix, a space and the name. %online% and %maxplayer%
	            // become the current and maximum player counts, and %date% the date above.
	            // getPlayerTeam cannot be null here because setPrefix has just run.
	            sendActionBar(all, chatColors(getConfig().getString("hotbarautomessage.1").replace("%group%", sb.getPlayerTeam(all).getPrefix() + " " + all.getName()).replace("%online%", Integer.toString(Bukkit.getOnlinePlayers().size())).replace("%maxplayer%", Integer.toString(Bukkit.getMaxPlayers())).replace("%date%", datum)));
	          }
	          zahl++;
	          if (zahl == 10) {
	            sendAutoMessage(1);
	          }
	        } else if (zahl < 20) {
	          for (Player all : Bukkit.getOnlinePlayers()) {
	            setPrefix(all);
	            @SuppressWarnings("unused")
				final int onlineplayer = Bukkit.getOnlinePlayers().size();
	            final SimpleDateFormat date = new SimpleDateFormat("dd:MM:yyyy");
	            final String datum = date.format(new Date());
	            sendActionBar(all, chatColors(getConfig().getString("hotbarautomessage.2").replace("%group%", sb.getPlayerTeam(all).getPrefix() + " " + all.getName()).replace("%online%", Integer.toString(Bukkit.getOnlinePlayers().size())).replace("%maxplayer%", Integer.toString(Bukkit.getMaxPlayers())).replace("%date%", datum)));
	          }
	          zahl++;
	          if (zahl == 20) {
	            sendAutoMessage(2);
	          }
	        } else if (zahl < 30) {
	          for (Player all : Bukkit.getOnlinePlayers()) {
	            setPrefix(all);
	            @SuppressWarnings("unused")
				final int onlineplayer = Bukkit.getOnlinePlayers().size();
	            final SimpleDateFormat date = new SimpleDateFormat("dd:MM:yyyy");
	            final String datum = date.format(new Date());
	            sendActionBar(all, chatColors(getConfig().getString("hotbarautomessage.3").replace("%group%", sb.getPlayerTeam(all).getPrefix() + " " + all.getName()).replace("%online%", Integer.toString(Bukkit.getOnlinePlayers().size())).replace("%maxplayer%", Integer.toString(Bukkit.getMaxPlayers())).replace("%date%", datum)));
	          }
	          zahl++;
	          if (zahl == 30) {
	            sendAutoMessage(3);
	          }
	        } else if (zahl < 40) {
	          for (Player all : Bukkit.getOnlinePlayers()) {
	            @SuppressWarnings("unused")
				final int onlineplayer = Bukkit.getOnlinePlayers().size();
	            setPrefix(all);
	            final SimpleDateFormat date = new SimpleDateFormat("dd:MM:yyyy");
	            final String datum = date.format(new Date());
	            sendActionBar(all, chatColors(getConfig().getString("hotbarautomessage.4").replace("%group%", sb.getPlayerTeam(all).getPrefix() + " " + all.getName()).replace("%online%", Integer.toString(Bukkit.getOnlinePlayers().size())).replace("%maxplayer%", Integer.toString(Bukkit.getMaxPlayers())).replace("%date%", datum)));
	          }
	          zahl++;
	          if (zahl == 40) {
	            sendAutoMessage(4);
	          }
	        } else if (zahl < 50) {

	          for (Player all : Bukkit.getOnlinePlayers()) {
	            @SuppressWarnings("unused")
				final int onlineplayer = Bukkit.getOnlinePlayers().size();
	            final SimpleDateFormat date = new SimpleDateFormat("dd:MM:yyyy");
	            final String datum = date.format(new Date());
	            setPrefix(all);
	            sendActionBar(all, chatColors(getConfig().getString("hotbarautomessage.5").replace("%group%", sb.getPlayerTeam(all).getPrefix() + " " + all.getName()).replace("%online%", Integer.toString(Bukkit.getOnlinePlayers().size())).replace("%maxplayer%", Integer.toString(Bukkit.getMaxPlayers())).replace("%date%", datum)));
	          }
	          zahl++;
	          if (zahl == 50) {
	            sendAutoMessage(5);
	          }
	        } else if (zahl < 60) {
	          // Reset to 1, not 0. The first cycle runs phase 1 for values 0 to 9, which is ten
	          // runs, and the run at 50 shows nothing. After that, phase 1 covers 1 to 9, so each
	          // cycle is 9+10+10+10+10 shown runs plus one empty run. That is 50 runs, or 75
	          // seconds.
	          zahl = 1;
	        }
	      }
	    }, 0L, 30L);
	  }
	
	@Override
	public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
		// Only players are handled. Console senders fall through to return false.
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("system")) {
				if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
					// The file is reloaded and then written back. Team prefixes and the blocked
					// list stay as they were at enable time, and only chat, join, action-bar and
					// broadcast texts pick up the new values.
					reloadConfig();
					saveConfig();
					p.sendMessage("§bSystem §7| Config wurde neugeladen!");
					return true;
				} else {
					p.sendMessage("§bSystem §7| §cEs ist ein Fehler aufgetreten! Nutze §6/system reload§c!");
				}
			}
		}
		// Returning false makes Bukkit also show the usage text from plugin.yml.
		return false;
	}
	
}
