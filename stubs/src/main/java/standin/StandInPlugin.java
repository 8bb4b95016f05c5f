// Stand-in for the Bukkit API: the base of the stand-in plug-ins (standin.plugins.<Name>), enabled by the server before the real plug-ins.
package standin;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class StandInPlugin extends JavaPlugin {
	@Override
	public void onEnable() {}

	/** True when this stand-in handled the console line. */
	public boolean onConsoleLine(String line) { return false; }
}
