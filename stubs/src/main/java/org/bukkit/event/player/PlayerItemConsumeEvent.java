// Stand-in for the Bukkit API: a player eats an item.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerItemConsumeEvent extends CancellablePlayerEvent {
	private final ItemStack item;

	public PlayerItemConsumeEvent(Player player, ItemStack item) { super(player); this.item = item; }
	public ItemStack getItem() { return item; }
}
