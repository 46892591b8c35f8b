// Stand-in for the Spigot server API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.players.values();
	}

	/**
	 * Matches case here; Spigot ignores case.
	 */
	public static Player getPlayerExact(String name) {
		return server.players.get(name);
	}

	/**
	 * Style ignored here; Spigot applies it.
	 */
	public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
		BossBar bar = new BossBar(title, color);
		server.bossbars.add(bar);
		return bar;
	}
}
