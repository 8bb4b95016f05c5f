// Stand-in for the Bukkit API: item and block types.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, GRASS_BLOCK, COBBLESTONE, SAND, GRAVEL, OAK_LOG, OAK_PLANKS, GLASS, COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE,
	COAL, DIAMOND, DIAMOND_BLOCK, GOLD_INGOT, IRON_INGOT, EMERALD, APPLE, BREAD, CARROT, POTATO, BAKED_POTATO, COOKED_BEEF, COOKED_CHICKEN,
	COOKED_PORKCHOP, COOKIE, PUMPKIN_PIE, GOLDEN_APPLE, GOLDEN_CARROT, MELON_SLICE, CAKE, OAK_SIGN, OAK_WALL_SIGN, TORCH;

	/**
	 * Bukkit also strips a minecraft: prefix first; this stub does not.
	 */
	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.toUpperCase().replace(' ', '_'));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
