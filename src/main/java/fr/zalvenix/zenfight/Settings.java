/*
 * Copies the plugin configuration into static fields when an instance is built, so other classes
 * read settings without holding the config. Building another instance overwrites every value.
 */
package fr.zalvenix.zenfight;

import org.bukkit.ChatColor;
import org.bukkit.boss.BarColor;
import org.bukkit.configuration.file.FileConfiguration;

public class Settings {
	public static boolean meditationsave;
	public static boolean bossbarenable;
	public static BarColor bossbarcolor;
	public static boolean actionbarenable;
	public static boolean glowing;
	public static boolean absorbtioneffect;
	public static ChatColor glowingcolor;
	public static int cooldownmeditation;
	public static int meditationtime;
	public static boolean meditationvulnerability;
	public static String meditationsentence;
	public static int karmapoint;
	
	public Settings(FileConfiguration config) {
		meditationsave = config.getBoolean("Meditation Save");
		bossbarenable = config.getBoolean("BossBar Enable");
		// valueOf throws IllegalArgumentException when the text is not an exact enum constant
		// name, and a missing key passes null, which also throws. The same applies to the glowing
		// colour below.
		bossbarcolor = BarColor.valueOf(config.getString("BossBar Color"));
		actionbarenable = config.getBoolean("ActionBar Enable");
		glowing = config.getBoolean("Glowing");
		absorbtioneffect = config.getBoolean("Absorbtion Effect");
		glowingcolor = ChatColor.valueOf(config.getString("Glowing Color"));
		// A missing numeric or boolean key reads as 0 or false and does not fail.
		cooldownmeditation = config.getInt("Cooldown Meditation");
		meditationtime = config.getInt("Meditation Time");
		meditationvulnerability = config.getBoolean("Meditation Vulnerability");
		meditationsentence = config.getString("Meditation Sentence");
		karmapoint = config.getInt("Karma Point");
	}
}
