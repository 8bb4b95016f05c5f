/*
 * Holds one daily schedule as ConfigFile.loadSchedules builds it from a DailySchedules entry: its
 * announce setting, the week and month days it applies to (lower-cased by the loader), the mode
 * name ("all" by default), the reward time range, how many top places are paid and the rewards for
 * each place. The setters keep the lists they are given rather than copying them, so the loader's
 * in-place lower-casing changes the stored lists. GetBroadcastMessage hands out a copy instead.
 * dontCheckUntil starts at 0 and only changes through its setter.
 */
package me.Quarilor.TryMe.Constructors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DailySchedule {

	private String name;
	private String announceOn;
	private List<String> weekDays;
	private List<String> monthDays;
	private String mode;
	private int rewardTimeRange;
	private List<String> broadcastMessage = new ArrayList<String>();
	private int top;
	/**
	 * Place, counted from 1 up to top, mapped to that place's rewards.
	 */
	private HashMap<Integer, ArrayList<Reward>> rewardList = new HashMap<Integer, ArrayList<Reward>>();
	private long dontCheckUntil;

	public String GetName() {
		return name;
	}

	public void SetName(String name) {
		this.name = name;
	}

	public String GetAnnounceOn() {
		return announceOn;
	}

	public void SetAnnounceOn(String announceOn) {
		this.announceOn = announceOn;
	}

	public List<String> GetWeekDays() {
		return weekDays;
	}

	public void SetWeekDays(List<String> weekDays) {
		this.weekDays = weekDays;
	}

	public List<String> GetMonthDays() {
		return monthDays;
	}

	public void SetMonthDays(List<String> monthDays) {
		this.monthDays = monthDays;
	}

	public String GetMode() {
		return mode;
	}

	public void SetMode(String mode) {
		this.mode = mode;
	}

	public int GetRewardTimeRange() {
		return rewardTimeRange;
	}

	public void SetRewardTimeRange(int rewardTimeRange) {
		this.rewardTimeRange = rewardTimeRange;
	}

	// A copy, since the caller fills the placeholders in the list it gets.
	public List<String> GetBroadcastMessage() {
		return new ArrayList<String>(broadcastMessage);
	}

	public void SetBroadcastMessage(List<String> broadcastMessage) {
		this.broadcastMessage = broadcastMessage;
	}

	public int GetTop() {
		return top;
	}

	public void SetTop(int top) {
		this.top = top;
	}

	public HashMap<Integer, ArrayList<Reward>> GetRewardList() {
		return rewardList;
	}

	public void SetRewardList(HashMap<Integer, ArrayList<Reward>> rewardList) {
		this.rewardList = rewardList;
	}

	public long GetDontCheckUntil() {
		return dontCheckUntil;
	}

	public void setDontCheckUntil(long dontCheckUntil) {
		this.dontCheckUntil = dontCheckUntil;
	}
}
