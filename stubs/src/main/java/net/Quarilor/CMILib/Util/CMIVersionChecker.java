// Stand-in for CMILib's CMIVersionChecker: no network here, it only tells that it was called.
package net.Quarilor.CMILib.Util;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

import standin.StandInServer;

public class CMIVersionChecker {
	public static void VersionCheck(Player player, int resourceId, PluginDescriptionFile desc) {
		StandInServer.get().print("[CMIVersionChecker] VersionCheck " + player.getName() + " " + resourceId + " " + desc.getVersion());
	}
}
