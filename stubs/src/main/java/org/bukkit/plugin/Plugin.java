// Stand-in for the Bukkit API: a plug-in.
package org.bukkit.plugin;

import java.io.*;

public interface Plugin {
	String getName();
	PluginDescriptionFile getDescription();
	File getDataFolder();
	boolean isEnabled();
	void saveResource(String name, boolean replace);
}
