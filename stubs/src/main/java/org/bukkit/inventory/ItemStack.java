// Stand-in for the Bukkit API: a stack of items.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	private final Material type;
	private final int amount;
	private ItemMeta meta;

	public ItemStack(Material type) { this(type, 1); }
	public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }
	public Material getType() { return type; }
	public boolean hasItemMeta() { return meta != null; }
	public ItemMeta getItemMeta() { return type == Material.AIR ? null : meta == null ? new ItemMeta() : meta.clone(); }
	/**
	 * Always true here, while Bukkit returns false for meta that does not suit the item's type.
	 */
	public boolean setItemMeta(ItemMeta m) { meta = m == null ? null : m.clone(); return true; }

	@Override
	public ItemStack clone() {
		ItemStack s = new ItemStack(type, amount);
		s.setItemMeta(meta);
		return s;
	}
}
