// Stand-in for the Bukkit API: an entity is hurt by another.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
	private final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity entity) { super(entity); this.damager = damager; }
	public Entity getDamager() { return damager; }
}
