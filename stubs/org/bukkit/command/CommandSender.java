// Stand-in for the Spigot server API: who types a command; this one is the console.
package org.bukkit.command;

public class CommandSender {
	public void sendMessage(String message) {
		System.out.println(message);
	}
}
