// Stand-in for the Spigot server API.
package org.bukkit.attribute;

public enum Attribute {
	GENERIC_MAX_HEALTH
}
