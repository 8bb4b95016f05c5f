// Stand-in for the Bukkit API: what plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> map;

	/**
	 * Checks no required key such as name or main, unlike Bukkit.
	 */
	public PluginDescriptionFile(InputStream in) { map = new Yaml().load(in); }
	public PluginDescriptionFile(String name, String version, String main) { map = Map.of("name", name, "version", version, "main", main); }
	public String getName() { return (String) map.get("name"); }
	public String getVersion() { return String.valueOf(map.get("version")); }
	public String getMain() { return (String) map.get("main"); }

	@SuppressWarnings("unchecked")
	public List<String> getAuthors() {
		// Takes author only when authors is absent, while Bukkit joins both.
		Object a = map.containsKey("authors") ? map.get("authors") : map.get("author");
		return a == null ? List.of() : a instanceof List ? (List<String>) a : List.of(a.toString());
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() { return (Map<String, Map<String, Object>>) map.getOrDefault("commands", Map.of()); }

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getPermissions() { return (Map<String, Map<String, Object>>) map.getOrDefault("permissions", Map.of()); }
}
