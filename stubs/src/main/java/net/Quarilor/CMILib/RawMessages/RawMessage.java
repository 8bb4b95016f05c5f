// Stand-in for CMILib's RawMessage: text parts with hovers, shown as plain text.
package net.Quarilor.CMILib.RawMessages;

import org.bukkit.command.CommandSender;

import net.Quarilor.CMILib.Colors.CMIChatColor;

public class RawMessage {
	private final StringBuilder text = new StringBuilder();

	public RawMessage addText(String t) {
		text.append(t);
		return this;
	}

	// A hover shows only in a client, so it is dropped here.
	public RawMessage addHover(String hover) {
		return this;
	}

	public void show(CommandSender sender) {
		sender.sendMessage(CMIChatColor.translate(text.toString()));
	}
}
