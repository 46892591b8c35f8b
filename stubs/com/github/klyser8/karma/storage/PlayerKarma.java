// Stand-in for the Karma plug-in: a player's Karma score, starting at 0; the console shows each change.
package com.github.klyser8.karma.storage;

import java.util.UUID;

import com.github.klyser8.karma.karma.KarmaSource;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerKarma {
	final UUID uuid;
	int score;

	public PlayerKarma(UUID uuid) {
		this.uuid = uuid;
	}

	public int getKarmaScore() {
		return score;
	}

	public void setKarmaScore(int score, KarmaSource source) {
		this.score = score;
		String name = uuid.toString();
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player.getUniqueId().equals(uuid)) {
				name = player.getName();
			}
		}
		System.out.println("[Karma] " + name + " has " + score + " Karma (" + source + ")");
	}
}
