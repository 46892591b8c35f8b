// Stand-in for the Spigot server API: tasks run on the server's tick.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable extends BukkitTask {
	public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
		return Bukkit.getServer().schedule(this, delay, Math.max(1, period));
	}

	public BukkitTask runTaskLater(JavaPlugin plugin, long delay) {
		return Bukkit.getServer().schedule(this, delay, 0);
	}
}
