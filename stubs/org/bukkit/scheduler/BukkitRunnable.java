// Stand-in for the Spigot server API: the asynchronous tasks run on the tick too.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable extends BukkitTask {
	public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
		return Bukkit.getServer().schedule(this, delay, Math.max(1, period));
	}

	public BukkitTask runTaskTimerAsynchronously(JavaPlugin plugin, long delay, long period) {
		return runTaskTimer(plugin, delay, period);
	}

	public BukkitTask runTaskLaterAsynchronously(JavaPlugin plugin, long delay) {
		return Bukkit.getServer().schedule(this, delay, 0);
	}
}
