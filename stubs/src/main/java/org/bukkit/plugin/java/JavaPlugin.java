// Stand-in for the Bukkit API: the base class of a plug-in; the server calls init, then setEnabled.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private Logger logger;
	private boolean enabled;

	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		logger = Logger.getLogger(description.getName());
	}

	public String getName() { return description.getName(); }
	public PluginDescriptionFile getDescription() { return description; }
	public File getDataFolder() { return dataFolder; }
	public Server getServer() { return server; }
	public Logger getLogger() { return logger; }
	public boolean isEnabled() { return enabled; }
	/**
	 * Returns the command whoever owns it, while Bukkit returns null for another plugin's command.
	 */
	public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }
	public void onEnable() {}
	public void onDisable() {}

	public final void setEnabled(boolean e) {
		if (enabled != e) {
			enabled = e;
			if (e)
				onEnable();
			else
				onDisable();
		}
	}

	public InputStream getResource(String name) {
		try {
			URL u = getClass().getClassLoader().getResource(name);
			return u == null ? null : u.openStream();
		} catch (IOException e) {
			return null;
		}
	}

	public void saveResource(String name, boolean replace) {
		File f = new File(dataFolder, name);
		try (InputStream in = getResource(name)) {
			if (in == null)
				throw new IllegalArgumentException("The embedded resource '" + name + "' cannot be found");
			// An existing file is kept silently here, while Bukkit logs a warning then.
			if (replace || !f.exists()) {
				f.getParentFile().mkdirs();
				Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			logger.severe("Could not save " + f + ": " + e);
		}
	}
}
