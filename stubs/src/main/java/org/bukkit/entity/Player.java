// Stand-in for the Bukkit API: an online player.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.projectiles.ProjectileSource;

/**
 * Bukkit's Player declares many more methods.
 */
public interface Player extends CommandSender, OfflinePlayer, LivingEntity, AnimalTamer, ProjectileSource {
	boolean canSee(Player p);
	PlayerInventory getInventory();
	void updateInventory();
	boolean isSneaking();
	boolean hasMetadata(String key);
}
