// Stand-in for CMI's hologram manager: holograms by name.
package com.Quarilor.CMI.Modules.Holograms;

import java.util.LinkedHashMap;
import java.util.Map;

public class HologramManager {
	private final Map<String, CMIHologram> holograms = new LinkedHashMap<>();

	public CMIHologram getByName(String name) {
		return holograms.get(name);
	}

	public void addHologram(CMIHologram h) {
		holograms.put(h.getName(), h);
	}

	public Map<String, CMIHologram> getHolograms() {
		return holograms;
	}
}
