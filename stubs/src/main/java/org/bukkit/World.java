// Stand-in for the Bukkit API: a world holding the blocks that were touched.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import standin.StandInEntity;
import standin.StandInServer;

public class World {
	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<>();

	public World(String name) { this.name = name; }
	public String getName() { return name; }

	public synchronized Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z)); }

	/**
	 * Bukkit spawns most entity classes; this stub spawns only Firework and throws otherwise.
	 */
	public <T extends Entity> T spawn(Location l, Class<T> c) {
		if (c != Firework.class)
			throw new IllegalArgumentException("cannot spawn " + c.getSimpleName());
		StandInServer.get().print("firework at " + name + " " + l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ());
		return c.cast(new StandInEntity.Fw(l));
	}
}
