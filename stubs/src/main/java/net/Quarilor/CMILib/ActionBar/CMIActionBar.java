// Stand-in for CMILib's CMIActionBar: the server prints the action bar a player gets.
package net.Quarilor.CMILib.ActionBar;

import org.bukkit.entity.Player;

import net.Quarilor.CMILib.Colors.CMIChatColor;
import standin.StandInServer;

public class CMIActionBar {
	public static void send(Player player, String text) {
		StandInServer.get().print("[" + player.getName() + "] actionbar: " + CMIChatColor.translate(text));
	}
}
