/*
 * Tracks a per-player meditation level from 0 to 100 in shared static maps, which the command
 * classes and other listeners can also reach. Joining (or being online when the plugin enables)
 * runs loadData, which reads the saved level or starts at 0 and starts repeating tasks: one lowers
 * the level over time, one pushes nearby entities away while the level is above 0, and optional
 * ones show the level on a boss bar and an action bar. Leaving the seat stand starts a cooldown
 * and a new decay task. Quitting saves the level and removes it from the map, and the tasks that
 * check the map then cancel themselves.
 */
package fr.zalvenix.zenfight;

import com.github.klyser8.karma.KarmaPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;
import org.spigotmc.event.entity.EntityDismountEvent;

public class Main extends JavaPlugin implements Listener {
	
	public static JavaPlugin instance;
	public static FileConfiguration config;
	public static File datafolder;
	/**
	 * Per-player level; a key is present only between loadData and quit, and the repeating tasks
	 * use its absence as their stop signal.
	 */
	public static HashMap<UUID, Integer> meditationlevel = new HashMap<UUID, Integer>();
	public static HashMap<UUID, BukkitTask> loop = new HashMap<UUID, BukkitTask>();
	/**
	 * Entries mean the player is seated; they are added outside this class and removed here on
	 * dismount.
	 */
	public static HashMap<UUID, Boolean> sit = new HashMap<UUID, Boolean>();
	/**
	 * Decay task per player, kept so quit can cancel it.
	 */
	public static HashMap<UUID, BukkitTask> removeloop = new HashMap<UUID, BukkitTask>();
	/**
	 * Players who recently left the seat stand; each is removed again after the configured
	 * cooldown.
	 */
	public static List<Player> cooldown = new ArrayList<Player>();
	/**
	 * Stays null unless the Karma plugin is enabled at startup.
	 */
	public static KarmaPlugin karma;
	
	public void onEnable() {
		instance = this;
		config = instance.getConfig();
		// Writes the bundled config.yml only if none exists yet, then defaults are copied in and
		// the file is read again before Settings reads it.
		saveDefaultConfig();
		config.options().copyDefaults(true);
		reloadConfig();
		datafolder = new File(getDataFolder(), "PlayerData");
		datafolder.mkdir();
		new Settings(config);
		// Karma is optional, so the cast happens only when the plugin is enabled; otherwise the
		// cast would fail.
		if(testCompatibility("Karma")) {
			karma = (KarmaPlugin) getServer().getPluginManager().getPlugin("Karma");
		}
		getServer().getPluginManager().registerEvents(this, this);
		getCommand("zen").setExecutor(new ZenCommand());
		getCommand("setzen").setExecutor(new SetZenCommand());
		// Players already online (for example after a reload) never fire a join event, so their
		// data and tasks are set up here.
		for(Player p : Bukkit.getOnlinePlayers()) {
			loadData(p);
		}
	}
	
	/**
	 * Returns true only when the named plugin is installed and enabled.
	 */
	public static boolean testCompatibility(String pluginName) {
	    if (!Bukkit.getPluginManager().isPluginEnabled(pluginName)) {
	        return false;
	    } else {
	        return true;
	    }
	}
	
	@EventHandler
	public void onVehicleExit(EntityDismountEvent e) {
		// Only a player leaving an armor stand whose custom name equals that player's name counts
		// as ending a meditation seat; every other dismount is ignored.
		switch(e.getDismounted().getType()) {
		case ARMOR_STAND:
			switch(e.getEntity().getType()) {
			case PLAYER:
				Entity v = e.getDismounted();
				Player p = (Player) e.getEntity();
				if(v.getCustomName() != null && v.getCustomName().equals(p.getName())) {
					if(sit.containsKey(p.getUniqueId())) {
						sit.remove(p.getUniqueId());
					}
					// The stand exists only as a seat, so it is deleted once the player gets off.
					v.remove();
					cooldown.add(p);
					// Decay starts again once the player stands up; the new task replaces any
					// earlier one stored for this player.
					removeloop.put(p.getUniqueId(), removepoint(p));
					new BukkitRunnable() {
						@Override
						public void run() {
							cooldown.remove(p);
						}
					}.runTaskLater(instance, 20*Settings.cooldownmeditation);
				}
				break;
			default:
				break;
			}
		default:
			break;
		}
	}

	/**
	 * Every 100 ticks (5 seconds at 20 ticks per second), lowers the level by 1, stopping at 0;
	 * the first step runs at once. From 100 a level reaches 0 after about 500 seconds. Stops once
	 * the player has quit.
	 */
	private BukkitTask removepoint(Player p) {
		return new BukkitRunnable() {
			@Override
			public void run() {
				// cancel() only stops later runs, so the next check tests the key again to avoid
				// reading a removed entry.
				if(!meditationlevel.containsKey(p.getUniqueId())) cancel();
				if(meditationlevel.containsKey(p.getUniqueId()) && meditationlevel.get(p.getUniqueId()) > 0) {
					meditationlevel.replace(p.getUniqueId(), meditationlevel.get(p.getUniqueId())-1);
				}
			}
		}.runTaskTimer(this, 0L, 100L);
	}
	
	/**
	 * Maps a level to boss bar progress: 50 gives 0.5 and 100 gives 1.0. Bukkit accepts only 0.0
	 * to 1.0, so this relies on the level staying within 0 to 100.
	 */
	private double barrprogress(Player p) {
		if(meditationlevel.containsKey(p.getUniqueId())) {
			return meditationlevel.get(p.getUniqueId())*0.01;
		}
		return 0;
	}
	
	/**
	 * Integer arithmetic makes 100 * level / 100 equal to the level itself, widened to double, so
	 * a level of 42 shows as "42.0%".
	 */
	private double bossbarpourcent(Player p) {
		if(meditationlevel.containsKey(p.getUniqueId())) {
			return (100 * meditationlevel.get(p.getUniqueId()) / 100);
		}
		return 0;
	}
	
	/**
	 * Skips items, hanging entities, falling blocks, stands, vehicles and players. Any other
	 * entity's velocity becomes the player's facing direction minus the entity's facing direction,
	 * halved on x and z with no vertical part. Example: player facing (1,0,0), entity facing
	 * (0,0,1) gives (1,0,-1), then (0.5,0,-0.5).
	 */
	private void ignorepush(Player p, Entity en) {
		switch(en.getType()) {
		case DROPPED_ITEM:
		case PAINTING:
		case ITEM_FRAME:
		case FALLING_BLOCK:
		case ARMOR_STAND:
		case MINECART_COMMAND:
		case BOAT:
		case MINECART:
		case MINECART_CHEST:
		case MINECART_FURNACE:
		case MINECART_TNT:
		case MINECART_HOPPER:
		case PLAYER:
			break;
		default:
			en.setVelocity(p.getLocation().getDirection().subtract(en.getLocation().getDirection()).multiply(new Vector(0.5, 0, 0.5)));
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	private void loadData(Player p) {
		// With saving on, the player's file is created if needed and filled with defaults, so
		// "Meditation level" has a value on first join.
		if(Settings.meditationsave) {
			Data d = new Data(p);
			d.setup(p);
			d.get().options().copyDefaults(true);
			d.save();
			meditationlevel.put(p.getUniqueId(), d.get().getInt("Meditation level"));
		}else {
			meditationlevel.put(p.getUniqueId(), 0);
		}
		// Stored so quit can cancel it; the task also stops by itself once the level is gone.
		removeloop.put(p.getUniqueId(), removepoint(p));
		// A period of 0 is run each tick by the Bukkit scheduler, so nearby entities are checked
		// about 20 times a second.
		new BukkitRunnable() {
			@Override
			public void run() {
				if(!meditationlevel.containsKey(p.getUniqueId())) cancel();
				// With vulnerability on, the push works only while the player is not seated; with
				// it off, it works whenever the level is above 0, seated or not.
				if(Settings.meditationvulnerability) {
					if(!sit.containsKey(p.getUniqueId()) && meditationlevel.containsKey(p.getUniqueId()) && meditationlevel.get(p.getUniqueId()) > 0) {
						// Looks 3 blocks out on each axis from the player.
						for(Entity en : p.getNearbyEntities(3, 3, 3)) {
							ignorepush(p, en);
						}
					}
				}else {
					if(meditationlevel.containsKey(p.getUniqueId()) && meditationlevel.get(p.getUniqueId()) > 0) {
						for(Entity en : p.getNearbyEntities(3, 3, 3)) {
							ignorepush(p, en);
						}
					}
				}
			}
		}.runTaskTimer(instance, 0L, 0L);
		if(Settings.bossbarenable) {
			// Each load makes a new bar that only this player sees.
			BossBar bar = Bukkit.createBossBar("Meditation Level", Settings.bossbarcolor, BarStyle.SOLID);
			bar.addPlayer(p);
			new BukkitRunnable() {
				@Override
				public void run() {
					bar.setProgress(barrprogress(p));
					bar.setTitle("Meditation Level : " + bossbarpourcent(p) + "%");
					// Removing the level on quit is what detaches the bar from the player and stops this
					// task.
					if(!meditationlevel.containsKey(p.getUniqueId())) {
						bar.removePlayer(p);
						cancel();
					}
				}
			}.runTaskTimer(this, 0L, 0L);
		}
		if(Settings.actionbarenable) {
			new BukkitRunnable() {
				@Override
				public void run() {
					if(!meditationlevel.containsKey(p.getUniqueId())) {
						cancel();
					}else {
						// The marked part of the 50-segment bar grows by one segment per two
						// levels: 0 and 1 mark none, 2 and 3 mark one, 100 marks all 50. A level
						// outside 0 to 100 matches no case, so nothing is sent on that tick.
						switch(meditationlevel.get(p.getUniqueId())) {
						case 0:
						case 1:
							ActionBar.sendActionBar(p, "||||||||||||||||||||||||||||||||||||||||||||||||||");
							break;
						case 2:
						case 3:
							ActionBar.sendActionBar(p, "§9|§f|||||||||||||||||||||||||||||||||||||||||||||||||");
							break;
						case 4:
						case 5:
							ActionBar.sendActionBar(p, "§9||§f||||||||||||||||||||||||||||||||||||||||||||||||");
							break;
						case 6:
						case 7:
							ActionBar.sendActionBar(p, "§9|||§f|||||||||||||||||||||||||||||||||||||||||||||||");
							break;
						case 8:
						case 9:
							ActionBar.sendActionBar(p, "§9||||§f||||||||||||||||||||||||||||||||||||||||||||||");
							break;
						case 10:
						case 11:
							ActionBar.sendActionBar(p, "§9|||||§f|||||||||||||||||||||||||||||||||||||||||||||");
							break;
						case 12:
						case 13:
							ActionBar.sendActionBar(p, "§9||||||§f||||||||||||||||||||||||||||||||||||||||||||");
							break;
						case 14:
						case 15:
							ActionBar.sendActionBar(p, "§9|||||||§f|||||||||||||||||||||||||||||||||||||||||||");
							break;
						case 16:
						case 17:
							ActionBar.sendActionBar(p, "§9||||||||§f||||||||||||||||||||||||||||||||||||||||||");
							break;
						case 18:
						case 19:
							ActionBar.sendActionBar(p, "§9|||||||||§f|||||||||||||||||||||||||||||||||||||||||");
							break;
						case 20:
						case 21:
							ActionBar.sendActionBar(p, "§9||||||||||§f||||||||||||||||||||||||||||||||||||||||");
							break;
						case 22:
						case 23:
							ActionBar.sendActionBar(p, "§9|||||||||||§f|||||||||||||||||||||||||||||||||||||||");
							break;
						case 24:
						case 25:
							ActionBar.sendActionBar(p, "§9||||||||||||§f||||||||||||||||||||||||||||||||||||||");
							break;
						case 26:
						case 27:
							ActionBar.sendActionBar(p, "§9|||||||||||||§f|||||||||||||||||||||||||||||||||||||");
							break;
						case 28:
						case 29:
							ActionBar.sendActionBar(p, "§9||||||||||||||§f||||||||||||||||||||||||||||||||||||");
							break;
						case 30:
						case 31:
							ActionBar.sendActionBar(p, "§9|||||||||||||||§f|||||||||||||||||||||||||||||||||||");
							break;
						case 32:
						case 33:
							ActionBar.sendActionBar(p, "§9||||||||||||||||§f||||||||||||||||||||||||||||||||||");
							break;
						case 34:
						case 35:
							ActionBar.sendActionBar(p, "§9|||||||||||||||||§f|||||||||||||||||||||||||||||||||");
							break;
						case 36:
						case 37:
							ActionBar.sendActionBar(p, "§9||||||||||||||||||§f||||||||||||||||||||||||||||||||");
							break;
						case 38:
						case 39:
							ActionBar.sendActionBar(p, "§9|||||||||||||||||||§f|||||||||||||||||||||||||||||||");
							break;
						case 40:
						case 41:
							ActionBar.sendActionBar(p, "§9||||||||||||||||||||§f||||||||||||||||||||||||||||||");
							break;
						case 42:
						case 43:
							ActionBar.sendActionBar(p, "§9|||||||||||||||||||||§f|||||||||||||||||||||||||||||");
							break;
						case 44:
						case 45:
							ActionBar.sendActionBar(p, "§9||||||||||||||||||||||§f||||||||||||||||||||||||||||");
							break;
						case 46:
						case 47:
							ActionBar.sendActionBar(p, "§9|||||||||||||||||||||||§f|||||||||||||||||||||||||||");
							break;
						case 48:
						case 49:
							ActionBar.sendActionBar(p, "§9||||||||||||||||||||||||§f||||||||||||||||||||||||||");
							break;
						case 50:
						case 51:
							ActionBar.sendActionBar(p, "§9|||||||||||||||||||||||||§f|||||||||||||||||||||||||");
							break;
						case 52:
						case 53:
							ActionBar.sendActionBar(p, "§9||||||||||||||||||||||||||§f||||||||||||||||||||||||");
							break;
						case 54:
						case 55:
							ActionBar.sendActionBar(p, "§9|||||||||||||||||||||||||||§f|||||||||||||||||||||||");
							break;
						case 56:
						case 57:
							ActionBar.sendActionBar(p, "§9||||||||||||||||||||||||||||§f||||||||||||||||||||||");
							break;
						case 58:
						case 59:
							ActionBar.sendActionBar(p, "§9|||||||||||||||||||||||||||||§f|||||||||||||||||||||");
							break;
						case 60:
						case 61:
							ActionBar.sendActionBar(p, "§9||||||||||||||||||||||||||||||§f||||||||||||||||||||");
							break;
						case 62:
						case 63:
							ActionBar.sendActionBar(p, "§9|||||||||||||||||||||||||||||||§f|||||||||||||||||||");
							break;
						case 64:
						case 65:
							ActionBar.sendActionBar(p, "§9||||||||||||||||||||||||||||||||§f||||||||||||||||||");
							break;
						case 66:
						case 67:
							ActionBar.sendActionBar(p, "§9|||||||||||||||||||||||||||||||||§f|||||||||||||||||");
							break;
						case 68:
						case 69:
							ActionBar.sendActionBar(p, "§9||||||||||||||||||||||||||||||||||§f||||||||||||||||");
							break;
						case 70:
						case 71:
							ActionBar.sendActionBar(p, "§9|||||||||||||||||||||||||||||||||||§f|||||||||||||||");
							break;
						case 72:
						case 73:
							ActionBar.sendActionBar(p, "§9||||||||||||||||||||||||||||||||||||§f||||||||||||||");
							break;
						case 74:
						case 75:
							ActionBar.sendActionBar(p, "§9|||||||||||||||||||||||||||||||||||||§f|||||||||||||");
							break;
						case 76:
						case 77:
							ActionBar.sendActionBar(p, "§9||||||||||||||||||||||||||||||||||||||§f||||||||||||");
							break;
						case 78:
						case 79:
							ActionBar.sendActionBar(p, "§9|||||||||||||||||||||||||||||||||||||||§f|||||||||||");
							break;
						case 80:
						case 81:
							ActionBar.sendActionBar(p, "§9||||||||||||||||||||||||||||||||||||||||§f||||||||||");
							break;
						case 82:
						case 83:
							ActionBar.sendActionBar(p, "§9|||||||||||||||||||||||||||||||||||||||||§f|||||||||");
							break;
						case 84:
						case 85:
							ActionBar.sendActionBar(p, "§9||||||||||||||||||||||||||||||||||||||||||§f||||||||");
							break;
						case 86:
						case 87:
							ActionBar.sendActionBar(p, "§9|||||||||||||||||||||||||||||||||||||||||||§f|||||||");
							break;
						case 88:
						case 89:
							ActionBar.sendActionBar(p, "§9||||||||||||||||||||||||||||||||||||||||||||§f||||||");
							break;
						case 90:
						case 91:
							ActionBar.sendActionBar(p, "§9|||||||||||||||||||||||||||||||||||||||||||||§f|||||");
							break;
						case 92:
						case 93:
							ActionBar.sendActionBar(p, "§9||||||||||||||||||||||||||||||||||||||||||||||§f||||");
							break;
						case 94:
						case 95:
							ActionBar.sendActionBar(p, "§9|||||||||||||||||||||||||||||||||||||||||||||||§f|||");
							break;
						case 96:
						case 97:
							ActionBar.sendActionBar(p, "§9||||||||||||||||||||||||||||||||||||||||||||||||§f||");
							break;
						case 98:
						case 99:
							ActionBar.sendActionBar(p, "§9|||||||||||||||||||||||||||||||||||||||||||||||||§f|");
							break;
						case 100:
							ActionBar.sendActionBar(p, "§9||||||||||||||||||||||||||||||||||||||||||||||||||");
							break;
						}
					}
				}
			}.runTaskTimer(instance, 0L, 0L);
		}
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		// Every join sets up the level and all per-player tasks afresh.
		loadData(e.getPlayer());
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// Saving is done only when a level is loaded, so a player with no entry leaves the file
		// untouched.
		if(meditationlevel.containsKey(p.getUniqueId())) {
			if(Settings.meditationsave) {
				Data d = new Data(p);
				d.setup(p);
				d.get().set("Meditation level", meditationlevel.get(p.getUniqueId()));
				d.save();
			}
			// Removing the key is what makes the push, bar and action bar tasks cancel on their
			// next run.
			meditationlevel.remove(p.getUniqueId());
		}
		if(removeloop.containsKey(p.getUniqueId())) {
			// Cancelling here stops decay at once rather than on the task's next run.
			removeloop.get(p.getUniqueId()).cancel();
			removeloop.remove(p.getUniqueId());
		}
	}

}
