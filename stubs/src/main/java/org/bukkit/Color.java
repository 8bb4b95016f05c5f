// Stand-in for the Bukkit API: a colour; nothing here draws it.
package org.bukkit;

public final class Color {
	public static final Color GREEN = new Color(), YELLOW = new Color();
}
