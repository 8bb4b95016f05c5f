// Stand-in for Herochat's ChannelChatEvent: a chatter's message in its channel.
package com.dthielke.herochat;

import org.bukkit.event.Event;

public class ChannelChatEvent extends Event {
	private final Chatter sender;
	private final String message;

	public ChannelChatEvent(Chatter sender, String message) {
		this.sender = sender;
		this.message = message;
	}

	public Chatter getSender() {
		return sender;
	}

	public String getMessage() {
		return message;
	}
}
