// Stand-in for CMI's CMIHologram: named lines at a location, printed on update.
package com.Quarilor.CMI.Modules.Holograms;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

import standin.StandInServer;

public class CMIHologram {
	private final String name;
	private final Location loc;
	private final List<String> lines = new ArrayList<>();

	public CMIHologram(String name, Location loc) {
		this.name = name;
		this.loc = loc;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return loc;
	}

	/**
	 * This does nothing in this stub, unlike CMI, where the interval makes the hologram refresh
	 * itself.
	 */
	public void setUpdateIntervalSec(double sec) {
	}

	public List<String> getLines() {
		return lines;
	}

	public void setLine(int i, String text) {
		while (lines.size() <= i)
			lines.add("");
		lines.set(i, text);
	}

	public void update() {
		StandInServer.get().print("hologram " + name + ": " + String.join(" | ", lines));
	}
}
