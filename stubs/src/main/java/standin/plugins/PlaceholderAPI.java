// Stand-in for the PlaceholderAPI plug-in: `papi <player> <text>` prints the text with its placeholders set.
package standin.plugins;

import org.bukkit.Bukkit;

import standin.StandInPlugin;
import standin.StandInServer;

public class PlaceholderAPI extends StandInPlugin {
	@Override
	public void onEnable() {
		me.clip.placeholderapi.PlaceholderAPI.expansions.clear();
	}

	@Override
	public boolean onConsoleLine(String line) {
		String[] a = line.split(" ", 3);
		if (a.length < 3 || !a[0].equalsIgnoreCase("papi"))
			return false;
		StandInServer.get().print(me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(Bukkit.getPlayer(a[1]), a[2]));
		return true;
	}
}
