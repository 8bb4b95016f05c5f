// Stand-in for the MVdWPlaceholderAPI plug-in: `mvdw <player> <text>` prints the text with its placeholders replaced.
package standin.plugins;

import org.bukkit.Bukkit;

import be.maximvdw.placeholderapi.PlaceholderAPI;
import standin.StandInPlugin;
import standin.StandInServer;

public class MVdWPlaceholderAPI extends StandInPlugin {
	@Override
	public void onEnable() {
		PlaceholderAPI.replacers.clear();
	}

	@Override
	public boolean onConsoleLine(String line) {
		String[] a = line.split(" ", 3);
		if (a.length < 3 || !a[0].equalsIgnoreCase("mvdw"))
			return false;
		StandInServer.get().print(PlaceholderAPI.replacePlaceholders(Bukkit.getPlayer(a[1]), a[2]));
		return true;
	}
}
