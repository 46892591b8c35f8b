// Stand-in for the Karma plug-in: keeps each player's Karma score; it is its own storage handler.
package com.github.klyser8.karma;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.github.klyser8.karma.storage.PlayerKarma;

import org.bukkit.plugin.java.JavaPlugin;

public class KarmaPlugin extends JavaPlugin {
	final Map<UUID, PlayerKarma> scores = new HashMap<UUID, PlayerKarma>();

	public KarmaPlugin() {
		name = "Karma";
	}

	public KarmaPlugin getStorageHandler() {
		return this;
	}

	public PlayerKarma getPlayerData(UUID uuid) {
		if (!scores.containsKey(uuid)) {
			scores.put(uuid, new PlayerKarma(uuid));
		}
		return scores.get(uuid);
	}
}
