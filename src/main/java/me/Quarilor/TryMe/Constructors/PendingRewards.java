/*
 * Plain holder of a game mode, a place, a scheduler name and a player UUID, set and read through
 * accessors; each field stays null or 0 until its setter runs.
 */
package me.Quarilor.TryMe.Constructors;

import java.util.UUID;

public class PendingRewards {

	private GameMode mode;
	private int place;
	private String schedulerName;
	private UUID uuid;

	public GameMode getMode() {
		return mode;
	}

	public void setMode(GameMode mode) {
		this.mode = mode;
	}

	public int getPlace() {
		return place;
	}

	public void setPlace(int place) {
		this.place = place;
	}

	public String getSchedulerName() {
		return schedulerName;
	}

	public void setSchedulerName(String schedulerName) {
		this.schedulerName = schedulerName;
	}

	public UUID getUUID() {
		return uuid;
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}
}
