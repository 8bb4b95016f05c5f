// Stand-in for FactionChat's newer FactionChatAPI: each player's chat mode, set by the FactionChat stand-in.
package nz.co.lolnet.james137137.FactionChat.API;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class FactionChatAPI {
	public static final Map<String, String> modes = new HashMap<>();

	public static String getChatMode(Player p) {
		return modes.getOrDefault(p.getName().toLowerCase(), "PUBLIC");
	}
}
