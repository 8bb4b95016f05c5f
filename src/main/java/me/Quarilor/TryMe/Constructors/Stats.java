/*
 * A player's name and one SubStats per game mode; the three getters give 0 for a mode without an
 * entry instead of failing on null.
 */
package me.Quarilor.TryMe.Constructors;

import java.util.HashMap;

public class Stats {

	private String name;
	private HashMap<GameMode, SubStats> stats = new HashMap<GameMode, SubStats>();

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A second call for the same mode replaces the earlier SubStats.
	 */
	public void addStats(GameMode mode, SubStats sub) {
		stats.put(mode, sub);
	}

	public SubStats get(GameMode mode) {
		return stats.get(mode);
	}

	public int getAnswers(GameMode mode) {
		SubStats sub = stats.get(mode);
		return sub == null ? 0 : sub.getAnswers();
	}

	public double getBest(GameMode mode) {
		SubStats sub = stats.get(mode);
		return sub == null ? 0 : sub.getBest();
	}

	public double getTime(GameMode mode) {
		SubStats sub = stats.get(mode);
		return sub == null ? 0 : sub.getTime();
	}
}
