/*
 * Keeps one player's YAML data file, named by the player's UUID inside the plugin data folder.
 * setup must run before get, save or reload, because only setup assigns the file and the loaded
 * configuration.
 */
package fr.zalvenix.zenfight;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Data {
	FileConfiguration data;
	File pdfile;
	public Data(Player player) {}
	
	public void setup(Player player) {
		pdfile = new File(Main.datafolder, player.getUniqueId().toString() + ".yml");
		// A new file is created, given a meditation level of 0 and written at once. An existing
		// file is only loaded.
		if (!pdfile.exists()) {
			try {
				pdfile.createNewFile();
				data = YamlConfiguration.loadConfiguration(pdfile);
				get().set("Meditation level", 0);
				save();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else data = YamlConfiguration.loadConfiguration(pdfile);
	}
	public FileConfiguration get() {
		return data;
	}
	
	public void save() {
		try {
			data.save(pdfile);
		} catch (IOException e) {
			Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not save yourfile.yml!");
		}
	}
	
	public void reload() {
		data = YamlConfiguration.loadConfiguration(pdfile);
	}
}
