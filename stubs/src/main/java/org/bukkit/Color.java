// Stand-in for the Bukkit API: an RGB colour.
package org.bukkit;

public final class Color {
	public static final Color GREEN = new Color(0x00FF00), YELLOW = new Color(0xFFFF00);

	private final int rgb;

	private Color(int rgb) { this.rgb = rgb; }
}
