// Stand-in for the Bukkit API: an RGB colour.
package org.bukkit;

public final class Color {
	public static final Color RED = new Color(0xFF0000), GREEN = new Color(0x00FF00), BLUE = new Color(0x0000FF), YELLOW = new Color(0xFFFF00);

	private final int rgb;

	private Color(int rgb) { this.rgb = rgb; }

	public int asRGB() { return rgb; }
}
