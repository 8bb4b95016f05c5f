// Stand-in for the Bukkit API: an item's lore.
package org.bukkit.inventory.meta;

import java.util.*;

/**
 * Holds only lore, unlike Bukkit's much larger ItemMeta interface.
 */
public class ItemMeta implements Cloneable {
	private List<String> lore;

	public boolean hasLore() { return lore != null; }
	public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
	public void setLore(List<String> l) { lore = l == null ? null : new ArrayList<>(l); }

	@Override
	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}
}
