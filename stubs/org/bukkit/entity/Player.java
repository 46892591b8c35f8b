// Stand-in for the Spigot server API: an online player, keeping and printing what it is sent.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Location;

public class Player extends Entity {
	public final List<String> chat = new ArrayList<String>();
	public String actionbar;
	final String name;

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
		// As on an offline-mode server, the same name keeps its UUID from run to run.
		uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		chat.add(message);
		System.out.println("[" + name + " chat] " + message);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		// Only the action bar is sent this way.
		public void sendMessage(ChatMessageType type, BaseComponent... components) {
			String text = TextComponent.toLegacyText(components);
			if (!text.equals(actionbar)) {
				System.out.println("[" + name + " action bar] " + text);
			}
			actionbar = text;
		}
	}
}
