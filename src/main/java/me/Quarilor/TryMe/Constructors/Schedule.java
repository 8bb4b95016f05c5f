/*
 * Settings of one scheduled run: from and until texts, the days, the game mode, the reward and
 * question category names, an interval and the time for an answer, all read and written through
 * accessors without checks.
 */
package me.Quarilor.TryMe.Constructors;

import java.util.List;

public class Schedule {

	private String from;
	private String until;
	/**
	 * The list fields start null, unlike the empty lists of the other holders here, so reading one
	 * before its setter returns null.
	 */
	private List<String> days;
	private GameMode mode;
	private List<String> rewards;
	private List<String> categories;
	private int interval;
	private int timeForAnswer;

	public String GetFrom() {
		return from;
	}

	public void SetFrom(String from) {
		this.from = from;
	}

	public String GetUntil() {
		return until;
	}

	public void SetUntil(String until) {
		this.until = until;
	}

	public List<String> GetDays() {
		return days;
	}

	public void SetDays(List<String> days) {
		this.days = days;
	}

	public GameMode GetMode() {
		return mode;
	}

	public void SetMode(GameMode mode) {
		this.mode = mode;
	}

	public List<String> GetRewards() {
		return rewards;
	}

	public void SetRewards(List<String> rewards) {
		this.rewards = rewards;
	}

	public List<String> GetCategories() {
		return categories;
	}

	public void SetCategories(List<String> categories) {
		this.categories = categories;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getTimeForAnswer() {
		return timeForAnswer;
	}

	public void setTimeForAnswer(int timeForAnswer) {
		this.timeForAnswer = timeForAnswer;
	}
}
