// Stand-in for Herochat's Channel: a named chat channel.
package com.dthielke.herochat;

public class Channel {
	private final String name;

	public Channel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
