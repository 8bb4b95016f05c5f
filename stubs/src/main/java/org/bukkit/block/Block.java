// Stand-in for the Bukkit API: a block of a world, with the lines it holds when it is a sign.
package org.bukkit.block;

import org.bukkit.*;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	final String[] lines = { "", "", "", "" };

	public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }
	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public Location getLocation() { return new Location(world, x, y, z); }
	public Material getType() { return type; }

	public void setType(Material t) {
		type = t;
		if (!t.name().endsWith("SIGN"))
			java.util.Arrays.fill(lines, "");
	}

	public BlockState getState() { return type.name().endsWith("SIGN") ? new Sign(this) : new BlockState(this); }
}
