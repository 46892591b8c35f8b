// Stand-in for the Spigot server API.
package org.bukkit.boss;

public enum BarStyle {
	SOLID
}
