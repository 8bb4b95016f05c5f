/*
 * A player's UUID, name and numeric id, with stats loaded on demand through the plugin's DAO by
 * that id, and three free double values that callers set and read.
 */
package me.Quarilor.TryMe.Constructors;

import java.util.UUID;

import me.Quarilor.TryMe.TryMe;

public class TPlayer {

	private UUID uuid;
	private String name;
	private int id;
	private Stats stats;
	private double value;
	private double value2;
	private double value3;

	public TPlayer(UUID uuid, String name, Integer id) {
		this.uuid = uuid;
		this.name = name;
		// The Integer id is unboxed here, so a null id throws NullPointerException.
		this.id = id;
	}

	public UUID getUuid() {
		return uuid;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	// Read from the database on first use and kept; null while there is no connection.
	public Stats getStats() {
		// A null result is not kept as loaded, so the next call queries again.
		if (stats == null)
			stats = TryMe.getInstance().getDao().getPlayersInfo(id);
		return stats;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public double getValue2() {
		return value2;
	}

	public void setValue2(double value2) {
		this.value2 = value2;
	}

	public double getValue3() {
		return value3;
	}

	public void setValue3(double value3) {
		this.value3 = value3;
	}
}
