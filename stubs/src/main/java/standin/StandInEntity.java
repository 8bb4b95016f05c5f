// Stand-in for the Bukkit API: the entities the server makes (mobs, a tamed wolf, an arrow, a firework).
package standin;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.projectiles.ProjectileSource;

public class StandInEntity implements Entity {
	private final EntityType type;
	private final Location loc;
	EntityDamageEvent cause;

	StandInEntity(EntityType type, Location loc) { this.type = type; this.loc = loc; }
	public EntityType getType() { return type; }
	public World getWorld() { return loc.getWorld(); }
	/**
	 * Hands out the stored Location itself, where Bukkit returns a copy.
	 */
	public Location getLocation() { return loc; }
	public EntityDamageEvent getLastDamageCause() { return cause; }

	static class Mob extends StandInEntity implements LivingEntity {
		Mob(EntityType type, Location loc) { super(type, loc); }
	}

	static class Wolf extends Mob implements Tameable {
		private final AnimalTamer owner;

		Wolf(AnimalTamer owner, Location loc) { super(EntityType.WOLF, loc); this.owner = owner; }
		/**
		 * Always true here, unlike Bukkit.
		 */
		public boolean isTamed() { return true; }
		public AnimalTamer getOwner() { return owner; }
	}

	static class Arrow extends StandInEntity implements Projectile {
		private final ProjectileSource shooter;

		Arrow(ProjectileSource shooter, Location loc) { super(EntityType.ARROW, loc); this.shooter = shooter; }
		public ProjectileSource getShooter() { return shooter; }
	}

	public static class Fw extends StandInEntity implements Firework {
		private FireworkMeta meta = new FireworkMeta();

		public Fw(Location loc) { super(EntityType.FIREWORK, loc); }
		/**
		 * Its own meta, not the copy Bukkit gives.
		 */
		public FireworkMeta getFireworkMeta() { return meta; }
		public void setFireworkMeta(FireworkMeta m) { meta = m; }
		// The stand-in world keeps no entities, so there is nothing to take out of it.
		public void remove() {}
	}
}
