// Stand-in for the Bukkit API: a plug-in.
package org.bukkit.plugin;

import java.io.*;
import java.util.logging.Logger;
import org.bukkit.Server;

public interface Plugin {
	String getName();
	PluginDescriptionFile getDescription();
	File getDataFolder();
	Server getServer();
	boolean isEnabled();
	Logger getLogger();
	InputStream getResource(String name);
	void saveResource(String name, boolean replace);
	void onEnable();
	void onDisable();
}
