// Stand-in for the Spigot server: it loads plug-ins, keeps the players, the world, the boss bars and the
// tick scheduler, and its main method is a console that does the server's part.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import com.github.klyser8.karma.KarmaPlugin;

import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.inventivetalent.glow.GlowAPI;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final World world = new World();
	public final Map<String, Player> players = new LinkedHashMap<String, Player>();
	public final List<BossBar> bossbars = new ArrayList<BossBar>();
	final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
	final PluginManager pluginmanager = new PluginManager();
	final File folder;
	long ticks;

	public Server(File folder) {
		this.folder = folder;
		// Each new Server replaces the static one here; Spigot's Bukkit.setServer refuses a second
		// server.
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginmanager;
	}

	public Logger getLogger() {
		return Logger.getLogger("Server");
	}

	// Loads the plug-in that the plugin.yml on the classpath names.
	public JavaPlugin load() throws ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.name = (String) yml.get("name");
		for (Object command : ((Map<?, ?>) yml.get("commands")).keySet()) {
			plugin.commands.put((String) command, new PluginCommand((String) command));
		}
		return enable(plugin);
	}

	public JavaPlugin enable(JavaPlugin plugin) {
		plugin.folder = new File(folder, "plugins/" + plugin.getName());
		pluginmanager.plugins.put(plugin.getName(), plugin);
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Only PlayerJoinEvent is fired; Spigot also fires login events before it.
	 */
	public Player join(String name) {
		if (players.containsKey(name)) {
			quit(name);
		}
		Player player = new Player(name, new Location(world, 0.5, 64, 0.5));
		players.put(name, player);
		world.entities.add(player);
		pluginmanager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(String name) {
		Player player = players.get(name);
		pluginmanager.callEvent(new PlayerQuitEvent(player));
		player.leaveVehicle();
		world.entities.remove(player);
		players.remove(name);
	}

	/**
	 * Unlike Spigot's dispatchCommand, which takes the line without a slash, this drops the first
	 * character whatever it is; it also checks no permission or alias and ignores the executor's
	 * result, so a false return brings no usage text.
	 */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().substring(1).split(" +");
		for (JavaPlugin plugin : pluginmanager.plugins.values()) {
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null) {
				command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}

	// A delay below 1 tick counts as 1; a period of 0 runs the task once.
	public BukkitTask schedule(BukkitTask task, long delay, long period) {
		task.next = ticks + Math.max(1, delay);
		task.period = period;
		tasks.add(task);
		return task;
	}

	/**
	 * Time moves only through this call; a Spigot server runs its scheduler itself, at up to
	 * twenty ticks a second.
	 */
	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			ticks++;
			for (BukkitTask task : new ArrayList<BukkitTask>(tasks)) {
				if (!task.cancelled && task.next <= ticks) {
					task.run();
					task.next += task.period;
					task.cancelled |= task.period == 0;
				}
			}
			tasks.removeIf(task -> task.cancelled);
		}
	}

	void look() {
		for (Entity entity : world.entities) {
			String name = entity instanceof Player ? ((Player) entity).getName() : entity.getCustomName();
			String line = entity.getType() + (name == null ? "" : " " + name) + " at " + entity.location + " velocity " + entity.velocity;
			if (entity.vehicle != null) {
				line += " riding " + entity.vehicle.getType() + " " + entity.vehicle.getCustomName();
			}
			for (Player viewer : players.values()) {
				GlowAPI.Color glow = GlowAPI.getGlowColor(entity, viewer);
				if (glow != null) {
					line += " glowing " + glow + " to " + viewer.getName();
				}
			}
			System.out.println(line);
		}
		for (Player player : players.values()) {
			System.out.println(player.getName() + " action bar: " + player.actionbar);
			for (BossBar bar : bossbars) {
				if (bar.players.contains(player)) {
					System.out.println(player.getName() + " boss bar: " + bar.title + " (" + bar.color + ", progress " + bar.progress + ")");
				}
			}
		}
	}

	void console(String line) {
		String[] words = line.split(" +");
		if (line.startsWith("/")) {
			dispatch(new CommandSender(), line);
		} else if (players.containsKey(words[0]) && words.length > 1 && words[1].startsWith("/")) {
			dispatch(players.get(words[0]), line.substring(words[0].length()));
		} else if (words[0].equals("join") && words.length == 2) {
			join(words[1]);
		} else if (words[0].equals("quit") && words.length == 2 && players.containsKey(words[1])) {
			quit(words[1]);
		} else if (words[0].equals("leave") && words.length == 2 && players.containsKey(words[1])) {
			players.get(words[1]).leaveVehicle();
		} else if (words[0].equals("spawn") && (words.length == 5 || words.length == 6)) {
			float yaw = words.length == 6 ? Float.parseFloat(words[5]) : 0;
			world.spawnEntity(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), yaw, 0), EntityType.valueOf(words[1]));
		} else if (words[0].equals("tick") && words.length == 2) {
			tick(Integer.parseInt(words[1]));
		} else if (line.equals("look")) {
			look();
		} else {
			System.out.println("Not understood. Lines: join NAME, quit NAME, NAME /zen, /setzen NAME LEVEL, leave NAME, spawn TYPE X Y Z [YAW], tick N, look, stop");
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("target/server"));
		server.enable(new KarmaPlugin());
		server.load();
		System.out.println("ZenFight enabled; its config.yml is " + new File(server.folder, "plugins/ZenFight/config.yml"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.console(line.trim());
			} catch (IllegalArgumentException e) {
				System.out.println("Not understood: " + e.getMessage());
			}
		}
		for (String name : new ArrayList<String>(server.players.keySet())) {
			server.quit(name);
		}
	}
}
