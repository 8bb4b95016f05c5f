// Stand-in for the Bukkit API: the static facade over the running Server.
package org.bukkit;

import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	public static Server getServer() { return server; }
	/**
	 * Bukkit throws when the server is set a second time; this stub just replaces it.
	 */
	public static void setServer(Server s) { server = s; }
	public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
	public static BukkitScheduler getScheduler() { return server.getScheduler(); }
	public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }
	public static boolean dispatchCommand(CommandSender s, String line) { return server.dispatchCommand(s, line); }
	public static PluginManager getPluginManager() { return server.getPluginManager(); }
	public static Player getPlayer(UUID id) { return server.getPlayer(id); }
	public static Player getPlayer(String name) { return server.getPlayer(name); }
	public static OfflinePlayer getOfflinePlayer(UUID id) { return server.getOfflinePlayer(id); }
	public static int broadcastMessage(String m) { return server.broadcastMessage(m); }
	public static World getWorld(String name) { return server.getWorld(name); }
	public static List<World> getWorlds() { return server.getWorlds(); }
}
