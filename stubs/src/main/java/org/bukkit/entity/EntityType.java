// Stand-in for the Bukkit API: entity types.
package org.bukkit.entity;

public enum EntityType {
	ZOMBIE, SKELETON, CREEPER, SPIDER, COW, PIG, SHEEP, CHICKEN, WOLF, PLAYER, ARROW, FIREWORK
}
