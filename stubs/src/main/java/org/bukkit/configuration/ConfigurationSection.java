// Stand-in for the Bukkit API: a section of a configuration; paths use '.'.
package org.bukkit.configuration;

import java.util.*;

public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);
	boolean contains(String path);
	boolean isSet(String path);
	Object get(String path);
	Object get(String path, Object def);
	void set(String path, Object value);
	void addDefault(String path, Object value);
	ConfigurationSection createSection(String path);
	ConfigurationSection getConfigurationSection(String path);
	boolean isConfigurationSection(String path);
	String getString(String path);
	String getString(String path, String def);
	boolean isString(String path);
	int getInt(String path);
	int getInt(String path, int def);
	double getDouble(String path);
	double getDouble(String path, double def);
	long getLong(String path);
	long getLong(String path, long def);
	boolean getBoolean(String path);
	boolean getBoolean(String path, boolean def);
	List<?> getList(String path);
	boolean isList(String path);
	List<String> getStringList(String path);
	List<Integer> getIntegerList(String path);
}
