// Stand-in for the Bukkit API: an entity.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.event.entity.EntityDamageEvent;

public interface Entity {
	EntityType getType();
	World getWorld();
	Location getLocation();
	EntityDamageEvent getLastDamageCause();
}
