// Stand-in for the Spigot server API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {
	public final List<Entity> entities = new ArrayList<Entity>();

	/**
	 * Fires no spawn event here; Spigot does.
	 */
	public Entity spawnEntity(Location location, EntityType type) {
		Entity entity = type == EntityType.ARMOR_STAND ? new ArmorStand(location) : new Entity(type, location);
		entities.add(entity);
		return entity;
	}
}
