// Stand-in for the Spigot server API: the code passes none.
package org.bukkit.boss;

public enum BarFlag {
}
