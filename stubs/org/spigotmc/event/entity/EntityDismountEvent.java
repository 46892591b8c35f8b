// Stand-in for the Spigot server API.
package org.spigotmc.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDismountEvent extends Event {
	final Entity entity, dismounted;

	public EntityDismountEvent(Entity entity, Entity dismounted) {
		this.entity = entity;
		this.dismounted = dismounted;
	}

	public Entity getEntity() {
		return entity;
	}

	public Entity getDismounted() {
		return dismounted;
	}
}
