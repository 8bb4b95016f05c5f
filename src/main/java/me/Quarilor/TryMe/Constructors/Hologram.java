/*
 * Holds one hologram's id, line count, mode, table type, order and location, as ConfigFile reads
 * and writes them in Holograms.yml. getLocationAsString joins the world name and block coordinates
 * with semicolons. Block coordinates are floored, so x 10.7, y 64.0, z -3.2 in a world named
 * "world" gives "world;10;64;-4".
 */
package me.Quarilor.TryMe.Constructors;

import org.bukkit.Location;

public class Hologram {

	private int id;
	private int lineCount;
	private GameMode gameMode;
	private Order order;
	private TableType table;
	private Location loc;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLineCount() {
		return lineCount;
	}

	public void setLineCount(int lineCount) {
		this.lineCount = lineCount;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public TableType getTable() {
		return table;
	}

	public void setTable(TableType table) {
		this.table = table;
	}

	public Location getLoc() {
		return loc;
	}

	public void setLoc(Location loc) {
		this.loc = loc;
	}

	// Block coordinates, the form TryMe.getHologram and removeHologram look up.
	public String getLocationAsString() {
		return loc.getWorld().getName() + ";" + loc.getBlockX() + ";" + loc.getBlockY() + ";" + loc.getBlockZ();
	}
}
