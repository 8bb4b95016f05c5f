// Stand-in for the FactionChat plug-in: `factionchat <player> <MODE>` sets the player's chat mode.
package standin.plugins;

import nz.co.lolnet.james137137.FactionChat.API.FactionChatAPI;
import standin.StandInPlugin;

public class FactionChat extends StandInPlugin {
	@Override
	public void onEnable() {
		FactionChatAPI.modes.clear();
	}

	@Override
	public boolean onConsoleLine(String line) {
		String[] a = line.split(" ");
		if (a.length != 3 || !a[0].equalsIgnoreCase("factionchat"))
			return false;
		FactionChatAPI.modes.put(a[1].toLowerCase(), a[2].toUpperCase());
		return true;
	}
}
