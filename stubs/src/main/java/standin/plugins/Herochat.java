// Stand-in for the Herochat plug-in: `herochat <player> <channel>` sets the active channel, whose chat fires ChannelChatEvent; `ch qm <channel> <message>` messages its players.
package standin.plugins;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import com.dthielke.herochat.Channel;
import com.dthielke.herochat.ChannelChatEvent;
import com.dthielke.herochat.Chatter;

import standin.StandInPlugin;

public class Herochat extends StandInPlugin implements Listener {
	private final Map<String, Channel> active = new HashMap<>();

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Channel c = active.get(e.getPlayer().getName().toLowerCase());
		// The chat event is not cancelled, so the message still reaches everyone, unlike Herochat,
		// which cancels it and sends the message only to the channel's members.
		if (c != null)
			getServer().getPluginManager().callEvent(new ChannelChatEvent(new Chatter(e.getPlayer(), c), e.getMessage()));
	}

	@Override
	public boolean onConsoleLine(String line) {
		String[] a = line.split(" ", 4);
		if (a.length == 3 && a[0].equalsIgnoreCase("herochat"))
			active.put(a[1].toLowerCase(), new Channel(a[2]));
		else if (a.length == 4 && a[0].equalsIgnoreCase("ch") && a[1].equalsIgnoreCase("qm")) {
			for (Player p : Bukkit.getOnlinePlayers()) {
				Channel c = active.get(p.getName().toLowerCase());
				if (c != null && c.getName().equalsIgnoreCase(a[2]))
					p.sendMessage(a[3]);
			}
		} else
			return false;
		return true;
	}
}
