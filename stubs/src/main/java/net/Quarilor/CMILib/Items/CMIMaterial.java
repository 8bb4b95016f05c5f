// Stand-in for CMILib's CMIMaterial: the materials by name, NONE for an unknown one.
package net.Quarilor.CMILib.Items;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/**
 * Only these few materials exist here, unlike CMILib, which lists all Minecraft materials.
 */
public enum CMIMaterial {
	NONE, AIR, STONE, DIRT, GRASS_BLOCK, COBBLESTONE, SAND, GRAVEL, OAK_LOG, OAK_PLANKS, GLASS, COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE, COAL, DIAMOND, DIAMOND_BLOCK, GOLD_INGOT, IRON_INGOT, EMERALD,
	APPLE, BREAD, CARROT, POTATO, BAKED_POTATO, COOKED_BEEF, COOKED_CHICKEN, COOKED_PORKCHOP, COOKIE, PUMPKIN_PIE, GOLDEN_APPLE, GOLDEN_CARROT, MELON_SLICE, CAKE, OAK_SIGN, OAK_WALL_SIGN, TORCH;

	public static CMIMaterial get(String name) {
		for (CMIMaterial m : values())
			if (m.name().equalsIgnoreCase(name))
				return m;
		return NONE;
	}

	public static CMIMaterial get(Block b) {
		return get(b.getType().name());
	}

	public static CMIMaterial get(ItemStack i) {
		return get(i.getType().name());
	}

	public boolean isSign() {
		return name().endsWith("SIGN");
	}
}
