// Stand-in for Vault's Permission: answers from the online player's permissions.
package net.milkbowl.vault.permission;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Permission {
	public boolean isEnabled() {
		return true;
	}

	public boolean playerHas(World world, String player, String permission) {
		Player p = Bukkit.getPlayer(player);
		return p != null && p.hasPermission(permission);
	}
}
