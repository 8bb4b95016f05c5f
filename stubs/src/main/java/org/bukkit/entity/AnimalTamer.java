// Stand-in for the Bukkit API: who can own a tamed animal.
package org.bukkit.entity;

public interface AnimalTamer {
}
