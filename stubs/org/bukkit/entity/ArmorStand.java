// Stand-in for the Spigot server API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;

public class ArmorStand extends Entity {
	public final AttributeInstance maxhealth = new AttributeInstance();
	public boolean invulnerable, visible = true, gravity = true, small;

	public ArmorStand(Location location) {
		super(EntityType.ARMOR_STAND, location);
	}

	/**
	 * Any attribute gives the max-health one here; Spigot returns the one asked.
	 */
	public AttributeInstance getAttribute(Attribute attribute) {
		return maxhealth;
	}

	public void setInvulnerable(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}

	public void setSmall(boolean small) {
		this.small = small;
	}
}
