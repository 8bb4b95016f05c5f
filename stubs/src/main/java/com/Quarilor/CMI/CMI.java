// Stand-in for CMI's main class: holds the hologram manager.
package com.Quarilor.CMI;

import com.Quarilor.CMI.Modules.Holograms.HologramManager;

public class CMI {
	private static final CMI instance = new CMI();
	private final HologramManager holograms = new HologramManager();

	public static CMI getInstance() {
		return instance;
	}

	public HologramManager getHologramManager() {
		return holograms;
	}
}
