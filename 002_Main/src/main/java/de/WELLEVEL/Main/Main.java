/*
 * Gives players a rank prefix in the tab list, the join message and chat, based on their tab.*
 * permissions. onEnable builds one shared scoreboard with nine teams and sets each team's prefix
 * from the config, so it must run before setPrefix uses the static scoreboard. setPrefix runs on
 * join and on the /rl and /reload commands: it puts the player into the team for their rank and
 * sends the scoreboard to everyone online. Chat formatting checks the same permissions but reads
 * the prefix and chat symbol from the config on every message.
 */
package de.WELLEVEL.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;

public class Main extends JavaPlugin implements Listener{
	/**
	 * Shared by the static setPrefix and the listeners; null until onEnable assigns it.
	 */
	public static Scoreboard sb;
	public static String chatColors (String message)
    {
    // The two-backslash form is replaced before the single-backslash form, since the other order
    // would leave a stray backslash; afterwards & codes become colour codes, e.g. "&4Owner" gives
    // "§4Owner". A null message throws NullPointerException.
    return ChatColor.translateAlternateColorCodes('&', message.replace("\\\\n", "\n").replace("\\n", "\n").replace("&nl", "\n"));
    }

	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		// Copies default values into the loaded config, and saveConfig writes them to the file, so
		// the rank keys read below exist.
		getConfig().options().copyDefaults(true);
		saveConfig();
		this.getServer().getConsoleSender().sendMessage("[Tab-System] Tab-System enabled!");
		sb = Bukkit.getScoreboardManager().getNewScoreboard();
		
		// The zero-padded number puts the ranks in order when teams are sorted by name, e.g.
		// 0000Owner before 0008Spieler. The scoreboard was just created, so none of these names is
		// taken yet.
		sb.registerNewTeam("0000Owner");
		sb.registerNewTeam("0001Admin");
		sb.registerNewTeam("0002Dev");
		sb.registerNewTeam("0003Mod");
		sb.registerNewTeam("0004Supp");
		sb.registerNewTeam("0005Builder");
		sb.registerNewTeam("0006Youtuber");
		sb.registerNewTeam("0007VIP");
		sb.registerNewTeam("0008Spieler");
		
		// Tab prefixes are read once here, so config changes reach the tab list only after the
		// next enable, while chat picks them up at once.
		sb.getTeam("0000Owner").setPrefix(chatColors(getConfig().getString("owner")));
		sb.getTeam("0001Admin").setPrefix(chatColors(getConfig().getString("admin")));
		sb.getTeam("0002Dev").setPrefix(chatColors(getConfig().getString("dev")));
		sb.getTeam("0003Mod").setPrefix(chatColors(getConfig().getString("mod")));
		sb.getTeam("0004Supp").setPrefix(chatColors(getConfig().getString("supp")));
		sb.getTeam("0005Builder").setPrefix(chatColors(getConfig().getString("builder")));
		sb.getTeam("0006Youtuber").setPrefix(chatColors(getConfig().getString("youtuber")));
		sb.getTeam("0007VIP").setPrefix(chatColors(getConfig().getString("vip")));
		sb.getTeam("0008Spieler").setPrefix(chatColors(getConfig().getString("spieler")));
		
	
	}

	@Override
	public void onLoad() {	
		this.getServer().getConsoleSender().sendMessage("§cPlugin Tab-System by ExampleDev");
		this.getServer().getConsoleSender().sendMessage("§aforum.example");
	}

	@Override
	public void onDisable() {
		System.out.println("[Tab-System] Tab-System disabled");
	}
	/**
	 * The first matching permission, in the order of the team numbering, wins, so a player holding
	 * several ranks joins only the team of the highest.
	 * Adding the player to a team also takes them out of any earlier team on this scoreboard.
	 */
	public static void setPrefix(Player p) {
        // Every branch below overwrites this, so the empty name is never looked up.
        String team = "";
        if (p.hasPermission("tab.owner")) {
            team = "0000Owner";
        }else if(p.hasPermission("tab.admin")) {
        	team = "0001Admin";
        }else if(p.hasPermission("tab.dev")) {
        	team = "0002Dev";
        }else if(p.hasPermission("tab.Mod")) {
        	team = "0003Mod";
        }else if(p.hasPermission("tab.supp")) {
        	team = "0004Supp";
        }else if(p.hasPermission("tab.builder")) {
        	team = "0005Builder";
        }else if(p.hasPermission("tab.youtuber")) {
        	team = "0006Youtuber";
        }else if(p.hasPermission("tab.vip")) {
        	team = "0007VIP";
        }else {
        	team = "0008Spieler";
        }
        sb.getTeam(team).addPlayer(p);
        // Sending the whole scoreboard to everyone online lets players who joined earlier also see
        // the new member's team.
        for (Player all : Bukkit.getOnlinePlayers()) {
            all.setScoreboard(sb);
        }
        }
	
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e)
	{
		Player p = e.getPlayer();
		setPrefix(p);
		// getPlayerTeam finds a team because setPrefix has just added the player, and that prefix
		// is already colour-translated.
		p.sendMessage("§3Willkommen " + Main.sb.getPlayerTeam(p).getPrefix()+ p.getName()+" §3auf dem Server§8: " + getConfig().getString("servername"));
	}
	@EventHandler
	  public void onServerReload(PlayerCommandPreprocessEvent e) {
	    Player p = e.getPlayer();
	    // Only the exact texts "/rl" and "/reload" match, so "/reload confirm" or other
	    // capitalisation is ignored; only the sending player is reassigned.
	    if (e.getMessage().equals("/rl")) {
	      p.sendMessage("§cServer wird neu geladen!");
	      setPrefix(p);
	    } else if (e.getMessage().equals("/reload")) {
	      p.sendMessage("§cServer wird neu geladen!");
	      setPrefix(p);
	    }
	  }
	@EventHandler
	public void ChangeonChat(AsyncPlayerChatEvent e){
	// the message becomes part of the format string, so '%' must be escaped
	String msg = e.getMessage().replace("%", "%%");
	Player p = e.getPlayer();
	// The checks go in the same order as in setPrefix, so the chat prefix is the tab list's.
	if (p.hasPermission("tab.owner"))
    {
    // The prefix and name go through chatColors, and so does the chat symbol, which is translated
    // twice; the escaped message is appended untranslated. With owner "&4Owner", name Steve and
    // chatsymbol "&8>", the format is "§4Owner Steve §8>" followed by the message.
    e.setFormat(chatColors(getConfig().getString("owner") +" "+ p.getName() +" "+ chatColors(getConfig().getString("chatsymbol"))) + msg);
    }else if (p.hasPermission("tab.admin"))
    {
    e.setFormat(chatColors(getConfig().getString("admin") +" "+ p.getName() +" "+ chatColors(getConfig().getString("chatsymbol"))) + msg);
    }else if (p.hasPermission("tab.dev"))
    {
    e.setFormat(chatColors(getConfig().getString("dev") +" "+ p.getName() +" "+ chatColors(getConfig().getString("chatsymbol"))) + msg);
    }else if (p.hasPermission("tab.Mod"))
    {
    e.setFormat(chatColors(getConfig().getString("mod") +" "+ p.getName() +" "+ chatColors(getConfig().getString("chatsymbol"))) + msg);
    }else if (p.hasPermission("tab.supp"))
    {
    e.setFormat(chatColors(getConfig().getString("supp") +" "+ p.getName() + chatColors(getConfig().getString("chatsymbol"))) + msg);
    }else if (p.hasPermission("tab.builder"))
    {
    e.setFormat(chatColors(getConfig().getString("builder") +" "+ p.getName() +" "+ chatColors(getConfig().getString("chatsymbol"))) + msg);
    }else if (p.hasPermission("tab.youtuber"))
    {
    e.setFormat(chatColors(getConfig().getString("youtuber") +" "+ p.getName() +" "+ chatColors(getConfig().getString("chatsymbol"))) + msg);
    }else if (p.hasPermission("tab.vip"))
    {
    e.setFormat(chatColors(getConfig().getString("vip") +" "+ p.getName() +" "+ chatColors(getConfig().getString("chatsymbol"))) + msg);
    }else
    {
    e.setFormat(chatColors(getConfig().getString("spieler") +" "+ p.getName() + chatColors(getConfig().getString("chatsymbol"))) + msg);
    }
}
}
