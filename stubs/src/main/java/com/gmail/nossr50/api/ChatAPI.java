// Stand-in for mcMMO's ChatAPI: each player's chat mode ("party" or "admin"), set by the mcMMO stand-in.
package com.gmail.nossr50.api;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class ChatAPI {
	public static final Map<String, String> modes = new HashMap<>();

	public static boolean isUsingAdminChat(Player p) {
		return "admin".equals(modes.get(p.getName().toLowerCase()));
	}

	public static boolean isUsingPartyChat(Player p) {
		return "party".equals(modes.get(p.getName().toLowerCase()));
	}
}
