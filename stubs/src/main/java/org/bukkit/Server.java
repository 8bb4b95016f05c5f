// Stand-in for the Bukkit API: the server as the plug-ins see it.
package org.bukkit;

import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Bukkit's Server declares many more methods than these.
 */
public interface Server {
	Collection<? extends Player> getOnlinePlayers();
	Player getPlayer(UUID id);
	Player getPlayer(String name);
	OfflinePlayer getOfflinePlayer(UUID id);
	World getWorld(String name);
	List<World> getWorlds();
	ConsoleCommandSender getConsoleSender();
	boolean dispatchCommand(CommandSender s, String line);
	int broadcastMessage(String m);
	PluginCommand getPluginCommand(String name);
	PluginManager getPluginManager();
	ServicesManager getServicesManager();
	BukkitScheduler getScheduler();
}
