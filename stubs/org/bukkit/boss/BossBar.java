// Stand-in for the Spigot server API.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Unlike Spigot's BossBar interface, this is a plain class that only stores its fields and shows
 * nothing to players.
 */
public class BossBar {
	public final List<Player> players = new ArrayList<Player>();
	public String title;
	public BarColor color;
	public double progress = 1;

	public BossBar(String title, BarColor color) {
		this.title = title;
		this.color = color;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setProgress(double progress) {
		if (progress < 0 || progress > 1) {
			throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
		}
		this.progress = progress;
	}

	public void addPlayer(Player player) {
		if (!players.contains(player)) {
			players.add(player);
		}
	}

	public void removePlayer(Player player) {
		players.remove(player);
	}
}
