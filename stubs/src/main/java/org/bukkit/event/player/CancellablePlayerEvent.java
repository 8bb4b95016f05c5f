// Stand-in for the Bukkit API: a player event that can be cancelled.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public abstract class CancellablePlayerEvent extends PlayerEvent implements Cancellable {
	private boolean cancelled;

	protected CancellablePlayerEvent(Player player) { super(player); }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean c) { cancelled = c; }
}
