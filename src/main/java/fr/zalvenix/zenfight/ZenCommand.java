/*
 * Handles the zen command. A player who is neither seated nor on cooldown gets a glow, is seated
 * on a hidden armor stand and is recorded in Main's shared maps. A timer then runs once per
 * second. While the player stays in Main.sit, it raises their meditation level. When the
 * configured time is up, it removes the stand and glow, adds karma if that plugin is present, and
 * clears the player's entries.
 */
package fr.zalvenix.zenfight;

import com.github.klyser8.karma.karma.KarmaSource;
import com.github.klyser8.karma.storage.PlayerKarma;

import org.bukkit.Bukkit;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.inventivetalent.glow.GlowAPI;

public class ZenCommand implements CommandExecutor {

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("zen")) {
				if (!Main.sit.containsKey(player.getUniqueId()) && !Main.cooldown.contains(player)) {
					player.sendMessage(Settings.meditationsentence);
					// The chat colour is matched to a glow colour by constant name, so both enums
					// need a constant with that name.
					GlowAPI.setGlowing(player, GlowAPI.Color.valueOf(Settings.glowingcolor.name()), Bukkit.getOnlinePlayers());
					// Adding 0.5 on x and z centres the stand on the player's block, and
					// subtracting 0.9 lowers it below the block's base.
					ArmorStand armorStand = (ArmorStand) player.getWorld().spawnEntity(player.getLocation().getBlock().getLocation().subtract(0, 0.9, 0).add(0.5, 0, 0.5), EntityType.ARMOR_STAND);
					armorStand.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(1);
					armorStand.setCustomName(player.getName());
					armorStand.setInvulnerable(true);
					armorStand.setVisible(false);
					armorStand.setGravity(false);
					armorStand.setSmall(true);
					armorStand.addPassenger(player);
					
					Main.sit.put(player.getUniqueId(), true);
					
					// Any task held in Main.removeloop for this player is cancelled and dropped
					// before the new timer starts.
					if (Main.removeloop.containsKey(player.getUniqueId())) {
						Main.removeloop.get(player.getUniqueId()).cancel();
						Main.removeloop.remove(player.getUniqueId());
					}
					
					BukkitTask task = new BukkitRunnable() {
						int counter = 0;
						@Override
						public void run() {
							if (Main.sit.containsKey(player.getUniqueId())) {
								// counter grows by 20 on each one-second run, so it reaches
								// meditationtime*20 after meditationtime seconds. With 10, counter
								// hits 200 and the session ends on the eleventh run.
								if (counter == Settings.meditationtime*20) {
									GlowAPI.setGlowing(player, null, Bukkit.getOnlinePlayers());
									armorStand.remove();
									if (Main.testCompatibility("Karma")) {
										PlayerKarma data = Main.karma.getStorageHandler().getPlayerData(player.getUniqueId());
										data.setKarmaScore((Settings.karmapoint + data.getKarmaScore()), KarmaSource.PASSIVE);
									}
									if (Main.loop.containsKey(player.getUniqueId())) Main.loop.remove(player.getUniqueId());
		    						if (Main.sit.containsKey(player.getUniqueId())) Main.sit.remove(player.getUniqueId());
									cancel();
								} else {
									if (Main.meditationlevel.containsKey(player.getUniqueId())) {
										if (Main.meditationlevel.get(player.getUniqueId()) < 100) {
											Main.meditationlevel.replace(player.getUniqueId(), Main.meditationlevel.get(player.getUniqueId())+1);
										}
									}
									counter+=20;
								}
							} else {
								// When the player has already left Main.sit, only the glow and the
								// loop entry are cleared before the task stops.
								GlowAPI.setGlowing(player, null, Bukkit.getOnlinePlayers());
								if (Main.loop.containsKey(player.getUniqueId())) Main.loop.remove(player.getUniqueId());
								cancel();
							}
						}
					}.runTaskTimer(Main.instance, 0, 20);
				
					Main.loop.put(player.getUniqueId(), task);
				} else player.sendMessage("You need to wait for another meditation !");
			}
		}
		return true;
	}

}
