// Stand-in for the Spigot server API: an entity in the world.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;
import org.spigotmc.event.entity.EntityDismountEvent;

public class Entity extends CommandSender {
	public final List<Entity> passengers = new ArrayList<Entity>();
	public Entity vehicle;
	public Location location;
	public Vector velocity = new Vector(0, 0, 0);
	final EntityType type;
	UUID uuid = UUID.randomUUID();
	String customname;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location;
	}

	public EntityType getType() {
		return type;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public String getCustomName() {
		return customname;
	}

	public void setCustomName(String customname) {
		this.customname = customname;
	}

	public boolean addPassenger(Entity passenger) {
		passengers.add(passenger);
		passenger.vehicle = this;
		return true;
	}

	/**
	 * Returns nothing here; Spigot's returns whether the entity was riding.
	 */
	public void leaveVehicle() {
		Entity dismounted = vehicle;
		if (dismounted != null) {
			dismounted.passengers.remove(this);
			vehicle = null;
			Bukkit.getPluginManager().callEvent(new EntityDismountEvent(this, dismounted));
		}
	}

	public void remove() {
		getWorld().entities.remove(this);
		for (Entity passenger : new ArrayList<Entity>(passengers)) {
			passenger.leaveVehicle();
		}
	}

	/**
	 * Compares entity positions only; Spigot tests hit boxes, so it also finds entities whose box
	 * reaches into the range.
	 */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> nearby = new ArrayList<Entity>();
		for (Entity entity : getWorld().entities) {
			Location at = entity.location;
			if (entity != this && Math.abs(at.x - location.x) <= x && Math.abs(at.y - location.y) <= y && Math.abs(at.z - location.z) <= z) {
				nearby.add(entity);
			}
		}
		return nearby;
	}
}
