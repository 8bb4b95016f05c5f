// Stand-in for FactionChat's older FactionChatAPI: the same chat modes as the newer one.
package nz.co.lolnet.james137137.FactionChat;

import org.bukkit.entity.Player;

public class FactionChatAPI {
	public static String getChatMode(Player p) {
		return nz.co.lolnet.james137137.FactionChat.API.FactionChatAPI.getChatMode(p);
	}
}
