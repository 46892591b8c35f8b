// Stand-in for the Spigot server API: a task on the server's tick scheduler.
package org.bukkit.scheduler;

public abstract class BukkitTask implements Runnable {
	public long next, period;
	public boolean cancelled;

	public void cancel() {
		cancelled = true;
	}
}
