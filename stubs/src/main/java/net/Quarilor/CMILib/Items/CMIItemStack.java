// Stand-in for CMILib's CMIItemStack: the item in a player's main hand, null when the hand is empty.
package net.Quarilor.CMILib.Items;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CMIItemStack {
	public static ItemStack getItemInMainHand(Player player) {
		ItemStack i = player.getInventory().getItemInMainHand();
		return i == null || i.getType() == Material.AIR ? null : i;
	}
}
