// Stand-in for CMILib's YmlMaker: a yml file in the plug-in's data folder.
package net.Quarilor.CMILib.Locale;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class YmlMaker {
	private final Plugin plugin;
	private final String name;

	public YmlMaker(Plugin plugin, String fileName) {
		this.plugin = plugin;
		name = fileName;
	}

	public void saveDefaultConfig() {
		if (!new File(plugin.getDataFolder(), name).exists())
			plugin.saveResource(name, false);
	}

	public FileConfiguration getConfig() {
		return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), name));
	}
}
