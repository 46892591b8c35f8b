// Stand-in for the Spigot server API: the server sets a plug-in's name, folder and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {
	public final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	public String name;
	public File folder;
	FileConfiguration configuration;

	public void onEnable() {
	}

	public String getName() {
		return name;
	}

	public File getDataFolder() {
		return folder;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (configuration == null) {
			reloadConfig();
		}
		return configuration;
	}

	// The saved config.yml, or the bundled one while none is saved.
	public void reloadConfig() {
		File file = new File(folder, "config.yml");
		// Unlike Bukkit, which loads the saved file and then sets the bundled config.yml as its
		// defaults, this stub uses the bundled values only when no file is saved, so keys missing
		// from a saved file read as absent.
		configuration = file.exists() ? YamlConfiguration.loadConfiguration(file)
				: YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8));
	}

	public void saveDefaultConfig() {
		File file = new File(folder, "config.yml");
		if (!file.exists()) {
			folder.mkdirs();
			try {
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
