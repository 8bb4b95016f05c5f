// Stand-in for the mcMMO plug-in: `mcmmo <player> party|admin|off` sets the player's chat mode.
package standin.plugins;

import com.gmail.nossr50.api.ChatAPI;

import standin.StandInPlugin;

public class mcMMO extends StandInPlugin {
	@Override
	public void onEnable() {
		ChatAPI.modes.clear();
	}

	@Override
	public boolean onConsoleLine(String line) {
		String[] a = line.split(" ");
		if (a.length != 3 || !a[0].equalsIgnoreCase("mcmmo"))
			return false;
		if (a[2].equalsIgnoreCase("off"))
			ChatAPI.modes.remove(a[1].toLowerCase());
		else
			ChatAPI.modes.put(a[1].toLowerCase(), a[2].toLowerCase());
		return true;
	}
}
