/*
 * Drives the ZenFight plug-in through the stub server. Each test starts a Server in a temporary
 * folder, optionally with the Karma stub and with chosen config.yml values. It then joins players,
 * dispatches /zen and /setzen and advances ticks by hand. The checks cover Main's static maps,
 * entity velocities and vehicles, boss bars, action bars and chat. A test that calls start again
 * builds a fresh server on the same folder, so files written by the first one carry over while its
 * players and entities do not.
 */
package fr.zalvenix.zenfight;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import com.github.klyser8.karma.KarmaPlugin;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.inventivetalent.glow.GlowAPI;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ZenFightTest {
	/**
	 * The refusal that /zen sends while a player is seated or still cooling down.
	 */
	static final String WAIT = "You need to wait for another meditation !";
	@TempDir
	File folder;
	/**
	 * The server last made by start; console, level checks through it, quit, tick and dispatch all
	 * go to this one.
	 */
	Server server;

	/**
	 * Main keeps these maps in static fields that outlive any Server, so they are emptied before
	 * each test; a restart inside one test does not clear them.
	 */
	@BeforeEach
	void clear() {
		Main.meditationlevel.clear();
		Main.loop.clear();
		Main.sit.clear();
		Main.removeloop.clear();
		Main.cooldown.clear();
	}

	// A server in the test's folder, with these config.yml keys and values changed, loading ZenFight from plugin.yml.
	Server start(boolean karma, Object... settings) throws Exception {
		// Settings come in key and value pairs, so an odd count fails on settings[i + 1]; the file
		// is saved where the plug-in's data folder will be before it loads.
		server = new Server(folder);
		if (settings.length > 0) {
			YamlConfiguration config = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8));
			for (int i = 0; i < settings.length; i += 2) {
				config.set((String) settings[i], settings[i + 1]);
			}
			new File(folder, "plugins/ZenFight").mkdirs();
			config.save(new File(folder, "plugins/ZenFight/config.yml"));
		}
		// Karma is enabled before ZenFight, so it is already in the plugin manager when ZenFight's
		// onEnable runs.
		if (karma) {
			server.enable(new KarmaPlugin());
		}
		server.load();
		return server;
	}

	void console(String line) {
		server.dispatch(new CommandSender(), line);
	}

	/**
	 * Unboxes the map entry, so a player with no level throws a NullPointerException.
	 */
	int level(Player player) {
		return Main.meditationlevel.get(player.getUniqueId());
	}

	/**
	 * Throws if the player has had no message yet.
	 */
	String last(Player player) {
		return player.chat.get(player.chat.size() - 1);
	}

	@Test
	void enablingwritesconfigandsetsbothcommands() throws Exception {
		JavaPlugin plugin = start(false).getPluginManager().getPlugin("ZenFight");
		assertTrue(new File(folder, "plugins/ZenFight/config.yml").isFile());
		assertTrue(new File(folder, "plugins/ZenFight/PlayerData").isDirectory());
		assertTrue(plugin.getCommand("zen").executor instanceof ZenCommand);
		assertTrue(plugin.getCommand("setzen").executor instanceof SetZenCommand);
	}

	@Test
	void levelsavedonquitloadedonjoinandzerowithoutsave() throws Exception {
		start(false).join("Steve");
		console("/setzen Steve 40");
		server.quit("Steve");
		// A new server on the same folder reads back on join the 40 saved at the quit.
		assertEquals(40, level(start(false).join("Steve")));
		server.quit("Steve");
		// With Meditation Save off, the third server starts Steve at 0 instead.
		assertEquals(0, level(start(false, "Meditation Save", false).join("Steve")));
	}

	@Test
	void levelfallsbyoneevery100ticksdowntozero() throws Exception {
		Player steve = start(false).join("Steve");
		server.tick(1);
		console("/setzen Steve 2");
		// Set after tick 1, the level of 2 lasts through tick 100 and falls to 1 at tick 101.
		server.tick(99);
		assertEquals(2, level(steve));
		server.tick(1);
		assertEquals(1, level(steve));
		// 200 more ticks hold two further steps, but the level stops at 0 rather than going below.
		server.tick(200);
		assertEquals(0, level(steve));

		console("/setzen Steve 10");
		// Seated and then quitting, Steve rejoins and still loses one level in 100 ticks, 10 to 9.
		server.dispatch(steve, "/zen");
		server.quit("Steve");
		server.tick(1);
		steve = server.join("Steve");
		server.tick(100);
		assertEquals(9, level(steve));
	}

	@Test
	void mobspushedwhilelevelabovezeroandnotwhileseatedifvulnerable() throws Exception {
		Player steve = start(false).join("Steve");
		Player alex = server.join("Alex");
		alex.location.yaw = 90;
		// The zombie sits 0.5 block off Steve on x and z and faces -X (yaw 90); the stand is 0.5
		// off on x and -0.5 on z.
		Entity zombie = server.world.spawnEntity(new Location(server.world, 1, 64, 1, 90, 0), EntityType.ZOMBIE);
		Entity stand = server.world.spawnEntity(new Location(server.world, 1, 64, 0, 90, 0), EntityType.ARMOR_STAND);
		server.tick(1);
		assertEquals(0.0, zombie.velocity.x);
		console("/setzen Steve 50");
		server.tick(1);
		// The push of 0.5 on x and z equals the zombie's offset from Steve (1 - 0.5), not its
		// facing, which would give a negative x.
		assertEquals(0.5, zombie.velocity.x, 1e-9);
		assertEquals(0.5, zombie.velocity.z, 1e-9);
		// Alex, a player standing on Steve's spot, and the armour stand are both left alone.
		assertEquals(0.0, alex.velocity.x);
		assertEquals(0.0, stand.velocity.x);
		server.quit("Steve");
		server.tick(1);
		// The rejoined Steve is moved 99 blocks from the zombie, so no push may come from the
		// Player object that quit at 0.5.
		server.join("Steve").location.x = 100;
		zombie.velocity.x = 0;
		server.tick(1);
		assertEquals(0.0, zombie.velocity.x);

		steve = start(false, "Meditation Vulnerability", true).join("Steve");
		zombie = server.world.spawnEntity(new Location(server.world, 1, 64, 1, 90, 0), EntityType.ZOMBIE);
		console("/setzen Steve 50");
		server.dispatch(steve, "/zen");
		// With Meditation Vulnerability on, five seated ticks bring no push; leaving the seat
		// brings it back on the next tick.
		server.tick(5);
		assertEquals(0.0, zombie.velocity.x);
		steve.leaveVehicle();
		server.tick(1);
		assertEquals(0.5, zombie.velocity.x, 1e-9);
	}

	@Test
	void setzenlevelshowsinbossbarwhichisleftonquit() throws Exception {
		Player steve = start(false).join("Steve");
		server.tick(1);
		console("/setzen Steve 37");
		server.tick(1);
		BossBar bar = server.bossbars.get(0);
		// Level 37 shows as 37.0% and as progress 0.37, the level over 100.
		assertEquals("Meditation Level : 37.0%", bar.title);
		assertEquals(0.37, bar.progress, 1e-9);
		server.quit("Steve");
		server.tick(1);
		// Quitting takes Steve off the bar.
		assertFalse(bar.players.contains(steve));
		server.join("Steve");
		console("/setzen Steve 60");
		server.tick(1);
		// The bar Steve left still reads 0.0% after 60 is set for the rejoined Steve.
		assertEquals("Meditation Level : 0.0%", bar.title);
	}

	@Test
	void setzenrefusalsleavethelevel() throws Exception {
		Player steve = start(false).join("Steve");
		server.tick(1);
		console("/setzen Steve 40");
		// The console's reply to the first /setzen went to standard output, so Steve's chat holds
		// only these four refusals, in order.
		for (String line : new String[] {"/setzen Nobody 40", "/setzen Steve abc", "/setzen Steve 140", "/setzen Steve"}) {
			server.dispatch(steve, line);
			assertEquals(40, level(steve));
		}
		assertEquals(Arrays.asList("Nobody is not online.", "The level must be a whole number.", "The level must be between 0 and 100.",
				"Usage: /setzen <player> <level>"), steve.chat);
	}

	@Test
	void actionbarshowsfiftybarsorisoff() throws Exception {
		Player steve = start(false).join("Steve");
		server.tick(1);
		console("/setzen Steve 20");
		server.tick(1);
		// Level 20 fills 10 of the 50 bars, two levels each: ten in blue (§9) then forty in white
		// (§f).
		assertEquals("\u00a79" + String.join("", Collections.nCopies(10, "|")) + "\u00a7f" + String.join("", Collections.nCopies(40, "|")), steve.actionbar);
		// A second server with ActionBar Enable off sends Alex nothing over two ticks.
		Player alex = start(false, "ActionBar Enable", false).join("Alex");
		server.tick(2);
		assertNull(alex.actionbar);
	}

	@Test
	void leavingtheseatstartscooldownanddecay() throws Exception {
		Player steve = start(false, "Cooldown Meditation", 2).join("Steve");
		server.dispatch(steve, "/zen");
		server.tick(1);
		// With Cooldown Meditation 2, /zen straight after leaving the seat is refused and seats
		// nobody; 40 ticks later, 20 a second, it seats Steve again.
		steve.leaveVehicle();
		server.dispatch(steve, "/zen");
		assertEquals(WAIT, last(steve));
		assertNull(steve.vehicle);
		server.tick(40);
		assertEquals(0, level(steve));
		server.dispatch(steve, "/zen");
		assertTrue(steve.vehicle instanceof ArmorStand);
	}

	@Test
	void zenseatsglowsraiseslevelandgiveskarma() throws Exception {
		// Meditation Time 5 gives 100 ticks; Karma Point 10 should leave the Karma stub's score,
		// which starts at 0, at 10.
		Player steve = start(true, "Meditation Time", 5, "Karma Point", 10, "Glowing Color", "GOLD", "Meditation Sentence", "Breathe.").join("Steve");
		server.dispatch(steve, "/zen");
		assertEquals("Breathe.", last(steve));
		assertSame(GlowAPI.Color.GOLD, GlowAPI.getGlowColor(steve, steve));
		ArmorStand stand = (ArmorStand) steve.vehicle;
		assertEquals("Steve", stand.getCustomName());
		assertFalse(stand.visible);
		assertTrue(stand.small);
		// The level rises by one every 20 ticks: 2 by tick 21, 3 by tick 41.
		server.tick(21);
		assertEquals(2, level(steve));
		server.tick(20);
		assertEquals(3, level(steve));
		// By tick 101, past the 100 ticks, the glow, the seat and the stand are all gone.
		server.tick(60);
		assertNull(GlowAPI.getGlowColor(steve, steve));
		assertNull(steve.vehicle);
		assertFalse(server.world.entities.contains(stand));
		KarmaPlugin karma = (KarmaPlugin) server.getPluginManager().getPlugin("Karma");
		assertEquals(10, karma.getPlayerData(steve.getUniqueId()).getKarmaScore());
	}

	@Test
	void zenrefusedwhileseatedandduringcooldownendswithoutkarmaandnotfromconsole() throws Exception {
		// Meditation Time 2 is 40 ticks, so tick 41 ends the seat; no Karma plug-in runs here, and
		// the end must still go through.
		Player steve = start(false, "Meditation Time", 2).join("Steve");
		server.dispatch(steve, "/zen");
		server.dispatch(steve, "/zen");
		assertEquals(WAIT, last(steve));
		server.tick(41);
		assertNull(steve.vehicle);
		assertNull(GlowAPI.getGlowColor(steve, steve));
		// Straight after the end, the cooldown still refuses /zen.
		server.dispatch(steve, "/zen");
		assertEquals(WAIT, last(steve));
		// From the console /zen spawns nothing: only Steve is left in the world.
		console("/zen");
		assertEquals(1, server.world.entities.size());
	}
}
