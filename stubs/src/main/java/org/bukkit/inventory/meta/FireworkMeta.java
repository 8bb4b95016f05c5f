// Stand-in for the Bukkit API: a firework's effects and power; nothing here draws them.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {
	public void clearEffects() {}
	public void setPower(int p) {}
	public void addEffect(FireworkEffect e) {}
}
