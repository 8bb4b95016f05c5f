// Stand-in for the Bukkit API: colour codes.
package org.bukkit;

public enum ChatColor {
	DARK_AQUA('3'), RED('c');

	private final char code;

	ChatColor(char code) { this.code = code; }

	@Override
	public String toString() { return "\u00a7" + code; }

	public static String stripColor(String s) { return s == null ? null : s.replaceAll("(?i)\u00a7[0-9a-fk-orx]", ""); }
}
