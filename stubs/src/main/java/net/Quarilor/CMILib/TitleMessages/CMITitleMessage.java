// Stand-in for CMILib's CMITitleMessage: the server prints the title and subtitle a player gets.
package net.Quarilor.CMILib.TitleMessages;

import org.bukkit.entity.Player;

import net.Quarilor.CMILib.Colors.CMIChatColor;
import standin.StandInServer;

public class CMITitleMessage {
	public static void send(Player player, String title, String subtitle) {
		StandInServer.get().print("[" + player.getName() + "] title: " + (title == null ? "" : CMIChatColor.translate(title)) + " | " + (subtitle == null ? "" : CMIChatColor.translate(subtitle)));
	}
}
