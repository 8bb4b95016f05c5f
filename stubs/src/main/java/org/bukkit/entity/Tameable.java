// Stand-in for the Bukkit API: an animal that can be tamed.
package org.bukkit.entity;

public interface Tameable extends Entity {
	boolean isTamed();
	AnimalTamer getOwner();
}
