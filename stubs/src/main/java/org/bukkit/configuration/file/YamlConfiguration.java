// Stand-in for the Bukkit API: a configuration in YAML, read and written by snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.util.*;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.*;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File f) {
		YamlConfiguration c = new YamlConfiguration();
		try {
			if (f.exists())
				c.load(f);
		} catch (Exception e) {
			System.err.println("Cannot load " + f + ": " + e);
		}
		return c;
	}

	@Override
	public String saveToString() {
		// Bukkit dumps the defaults without storing them; here saving copies each missing default
		// into this configuration.
		if (options().copyDefaults() && defaults != null)
			for (String k : defaults.getKeys(true))
				if (!(defaults.get(k) instanceof MemorySection) && !isSet(k))
					set(k, defaults.get(k));
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		o.setSplitLines(false);
		return map.isEmpty() ? "" : new Yaml(o).dump(toMap(this));
	}

	private static Map<String, Object> toMap(MemorySection s) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : s.getKeys(false))
			m.put(k, s.get(k) instanceof MemorySection c ? toMap(c) : s.get(k));
		return m;
	}

	@Override
	public void loadFromString(String s) {
		map.clear();
		if (new Yaml().load(s) instanceof Map<?, ?> m)
			fill(this, m);
	}

	private static void fill(MemorySection s, Map<?, ?> m) {
		m.forEach((k, v) -> {
			if (v instanceof Map<?, ?> c)
				fill(s.createSection(String.valueOf(k)), c);
			else
				s.set(String.valueOf(k), v);
		});
	}
}
