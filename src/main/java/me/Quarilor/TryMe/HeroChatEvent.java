/*
 * Passes chat from the configured Herochat channel to the plugin's answer handling. Messages are
 * skipped when the sender's active channel has another name, compared ignoring case, or when the
 * sender is in a disabled world.
 */
package me.Quarilor.TryMe;

import com.dthielke.herochat.ChannelChatEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class HeroChatEvent implements Listener {

	private TryMe plugin;

	public HeroChatEvent(TryMe plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerHeroChat(ChannelChatEvent event) {
		if (!event.getSender().getActiveChannel().getName().equalsIgnoreCase(plugin.getConfigManager().HeroChatChanel))
			return;
		Player player = event.getSender().getPlayer();
		if (plugin.getUtilManager().disabledWorld(player.getWorld()))
			return;

		plugin.getUtilManager().ChatListener(player, event.getMessage());
	}

}
