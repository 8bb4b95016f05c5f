// Stand-in for the Bukkit API: a firework's effects and power.
package org.bukkit.inventory.meta;

import java.util.*;
import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {
	private List<FireworkEffect> effects = new ArrayList<>();
	private int power;

	public void clearEffects() { effects.clear(); }
	public void setPower(int p) { power = p; }
	public void addEffect(FireworkEffect e) { effects.add(e); }

	@Override
	public FireworkMeta clone() {
		FireworkMeta m = (FireworkMeta) super.clone();
		m.effects = new ArrayList<>(effects);
		return m;
	}
}
