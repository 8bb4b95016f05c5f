// Stand-in for CMILib's CMIMessages: a message to a command sender; any other receiver gets nothing.
package net.Quarilor.CMILib.Messages;

import org.bukkit.command.CommandSender;

import net.Quarilor.CMILib.Colors.CMIChatColor;

public class CMIMessages {
	public static void sendMessage(Object receiver, String msg) {
		if (receiver instanceof CommandSender)
			((CommandSender) receiver).sendMessage(CMIChatColor.translate(msg));
	}
}
