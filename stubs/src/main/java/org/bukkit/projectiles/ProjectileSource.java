// Stand-in for the Bukkit API: who can shoot a projectile.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
