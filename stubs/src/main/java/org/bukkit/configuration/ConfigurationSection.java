// Stand-in for the Bukkit API: a section of a configuration; paths use '.'.
package org.bukkit.configuration;

import java.util.*;

public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);
	ConfigurationSection getConfigurationSection(String path);
	String getString(String path);
	String getString(String path, String def);
	int getInt(String path);
	int getInt(String path, int def);
	double getDouble(String path);
	boolean getBoolean(String path);
	List<String> getStringList(String path);
}
