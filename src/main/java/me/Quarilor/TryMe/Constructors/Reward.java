/*
 * One reward: an amount of money plus lists of items, commands, private messages and broadcasts.
 * Each list starts empty, not null; the setters store the list they are given and the getters hand
 * out the live list.
 */
package me.Quarilor.TryMe.Constructors;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class Reward {

	/**
	 * 0 until SetMoney is called.
	 */
	private double money;
	private List<ItemStack> items = new ArrayList<ItemStack>();
	private List<String> commands = new ArrayList<String>();
	private List<String> privatemessage = new ArrayList<String>();
	private List<String> broadcasts = new ArrayList<String>();

	public double GetMoney() {
		return money;
	}

	public void SetMoney(double money) {
		this.money = money;
	}

	public List<ItemStack> GetItems() {
		return items;
	}

	public void SetItems(List<ItemStack> items) {
		this.items = items;
	}

	public List<String> GetCommands() {
		return commands;
	}

	public void SetCommands(List<String> commands) {
		this.commands = commands;
	}

	public List<String> GetPrivatemessage() {
		return privatemessage;
	}

	public void SetPrivatemessage(List<String> privatemessage) {
		this.privatemessage = privatemessage;
	}

	public List<String> GetBroadcasts() {
		return broadcasts;
	}

	public void SetBroadcasts(List<String> broadcasts) {
		this.broadcasts = broadcasts;
	}
}
