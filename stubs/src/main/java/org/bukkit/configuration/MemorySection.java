// Stand-in for the Bukkit API: a configuration section kept in memory; getters fall back to the added defaults.
package org.bukkit.configuration;

import java.util.*;

public class MemorySection implements ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<>();
	protected final MemorySection root;
	private final String prefix;
	protected MemorySection defaults;

	protected MemorySection() { root = this; prefix = ""; }
	private MemorySection(MemorySection root, String prefix) { this.root = root; this.prefix = prefix; }

	private MemorySection section(String[] keys, boolean create) {
		MemorySection s = this;
		for (int i = 0; i < keys.length - 1; i++) {
			Object o = s.map.get(keys[i]);
			if (!(o instanceof MemorySection)) {
				if (!create)
					return null;
				s.map.put(keys[i], o = new MemorySection(root, s.prefix + keys[i] + "."));
			}
			s = (MemorySection) o;
		}
		return s;
	}

	private Object raw(String path) {
		String[] k = path.split("\\.");
		MemorySection s = section(k, false);
		return s == null ? null : s.map.get(k[k.length - 1]);
	}

	public Object get(String path) {
		Object o = raw(path);
		return o == null && root.defaults != null ? root.defaults.raw(prefix + path) : o;
	}

	public boolean contains(String path) { return get(path) != null; }
	/**
	 * Bukkit's isSet also counts defaults when copyDefaults is on; this one checks only values set
	 * here.
	 */
	public boolean isSet(String path) { return raw(path) != null; }

	public void set(String path, Object value) {
		String[] k = path.split("\\.");
		MemorySection s = section(k, true);
		if (value == null)
			s.map.remove(k[k.length - 1]);
		else
			s.map.put(k[k.length - 1], value);
	}

	public void addDefault(String path, Object value) {
		if (root.defaults == null)
			root.defaults = new MemorySection();
		root.defaults.set(prefix + path, value);
	}

	public MemorySection createSection(String path) {
		String[] k = path.split("\\.");
		MemorySection s = section(k, true), n = new MemorySection(root, s.prefix + k[k.length - 1] + ".");
		s.map.put(k[k.length - 1], n);
		return n;
	}

	/**
	 * Bukkit also adds the default keys when copyDefaults is on; this stub lists only keys set
	 * here.
	 */
	public Set<String> getKeys(boolean deep) {
		Set<String> r = new LinkedHashSet<>();
		map.forEach((k, v) -> {
			r.add(k);
			if (deep && v instanceof MemorySection s)
				for (String c : s.getKeys(true))
					r.add(k + "." + c);
		});
		return r;
	}

	/**
	 * When only the defaults hold a section, Bukkit creates an empty one in this configuration;
	 * this returns the defaults' own section.
	 */
	public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof MemorySection s ? s : null; }
	public String getString(String path) { return getString(path, null); }
	public String getString(String path, String def) { Object o = get(path); return o == null ? def : o.toString(); }
	public boolean isString(String path) { return get(path) instanceof String; }
	public int getInt(String path) { return getInt(path, 0); }
	public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }
	public double getDouble(String path) { return getDouble(path, 0); }
	public double getDouble(String path, double def) { return get(path) instanceof Number n ? n.doubleValue() : def; }
	public boolean getBoolean(String path) { return getBoolean(path, false); }
	public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }
	public List<?> getList(String path) { return get(path) instanceof List<?> l ? l : null; }
	public boolean isList(String path) { return get(path) instanceof List; }

	public List<String> getStringList(String path) {
		List<String> r = new ArrayList<>();
		if (getList(path) != null)
			for (Object o : getList(path))
				if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character)
					r.add(String.valueOf(o));
		return r;
	}

	public List<Integer> getIntegerList(String path) {
		List<Integer> r = new ArrayList<>();
		if (getList(path) != null)
			for (Object o : getList(path))
				if (o instanceof Number n)
					r.add(n.intValue());
				else
					try {
						r.add(Integer.valueOf(String.valueOf(o)));
					} catch (NumberFormatException e) {
					}
		return r;
	}
}
