// Stand-in for Herochat's Chatter: a player and the channel it talks in.
package com.dthielke.herochat;

import org.bukkit.entity.Player;

public class Chatter {
	private final Player player;
	private Channel active;

	public Chatter(Player player, Channel active) {
		this.player = player;
		this.active = active;
	}

	public Player getPlayer() {
		return player;
	}

	public Channel getActiveChannel() {
		return active;
	}
}
