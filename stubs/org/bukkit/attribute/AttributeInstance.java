// Stand-in for the Spigot server API.
package org.bukkit.attribute;

public class AttributeInstance {
	public double base;

	public void setBaseValue(double base) {
		this.base = base;
	}
}
