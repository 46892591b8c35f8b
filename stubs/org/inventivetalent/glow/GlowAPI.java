// Stand-in for the GlowAPI plug-in: keeps the glow colour of each entity as each viewer sees it.
package org.inventivetalent.glow;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class GlowAPI {
	// The colours of ChatColor, without its formats.
	public enum Color {
		BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE
	}

	static final Map<Entity, Map<Player, Color>> glows = new HashMap<Entity, Map<Player, Color>>();

	// A null colour clears the glow for these viewers.
	public static void setGlowing(Entity entity, Color color, Collection<? extends Player> viewers) {
		if (!glows.containsKey(entity)) {
			glows.put(entity, new HashMap<Player, Color>());
		}
		for (Player viewer : viewers) {
			if (color == null) {
				glows.get(entity).remove(viewer);
			} else {
				glows.get(entity).put(viewer, color);
			}
		}
	}

	public static Color getGlowColor(Entity entity, Player viewer) {
		return glows.containsKey(entity) ? glows.get(entity).get(viewer) : null;
	}
}
