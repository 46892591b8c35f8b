/*
 * Sets a player's meditation level from the command line. It takes exactly a name and a level, and
 * finds the player only if online. It then parses and range-checks the level and writes it into
 * Main.meditationlevel under the player's UUID.
 */
package fr.zalvenix.zenfight;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetZenCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {
		if (args.length != 2) {
			sender.sendMessage("Usage: /setzen <player> <level>");
			// Every refusal still returns true, so Bukkit shows only this message and not the
			// command's usage text.
			return true;
		}
		Player player = Bukkit.getPlayerExact(args[0]);
		if (player == null) {
			sender.sendMessage(args[0] + " is not online.");
			return true;
		}
		int level;
		try {
			level = Integer.parseInt(args[1]);
		} catch (NumberFormatException e) {
			sender.sendMessage("The level must be a whole number.");
			return true;
		}
		// The displays only cover 0 to 100 (see Main.meditationlevel).
		if (level < 0 || level > 100) {
			sender.sendMessage("The level must be between 0 and 100.");
			return true;
		}
		Main.meditationlevel.put(player.getUniqueId(), level);
		sender.sendMessage(player.getName() + "'s meditation level is now " + level + ".");
		return true;
	}

}
