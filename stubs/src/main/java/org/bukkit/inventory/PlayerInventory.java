// Stand-in for the Bukkit API: a player's items and the one held in the main hand.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.Material;

public class PlayerInventory {
	private final List<ItemStack> items = new ArrayList<>();
	private ItemStack hand = new ItemStack(Material.AIR, 0);

	public void addItem(ItemStack... add) { for (ItemStack s : add) items.add(s.clone()); }
	public ItemStack[] getContents() { return items.toArray(new ItemStack[0]); }
	public ItemStack getItemInMainHand() { return hand; }
	public void setItemInMainHand(ItemStack s) { hand = s; }
}
