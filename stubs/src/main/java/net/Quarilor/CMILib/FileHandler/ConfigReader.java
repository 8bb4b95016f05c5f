// Stand-in for CMILib's ConfigReader: a yml file whose get writes the default when the path is absent.
package net.Quarilor.CMILib.FileHandler;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigReader {
	private final File file;
	private final YamlConfiguration c;
	private String path = "";

	public ConfigReader(File file) {
		this.file = file;
		c = YamlConfiguration.loadConfiguration(file);
	}

	public void setPath(String prefix) {
		path = prefix == null ? "" : prefix;
	}

	public String get(String p, String def) {
		if (!c.isSet(path + p))
			c.set(path + p, def);
		return c.getString(path + p);
	}

	public FileConfiguration getC() {
		return c;
	}

	public void save() {
		try {
			c.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
