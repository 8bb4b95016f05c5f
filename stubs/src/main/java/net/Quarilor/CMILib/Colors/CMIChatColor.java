// Stand-in for CMILib's CMIChatColor: & colour codes to § and back out.
package net.Quarilor.CMILib.Colors;

public class CMIChatColor {
	public static String translate(String s) {
		return s == null ? null : s.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
	}

	public static String stripColor(String s) {
		return s == null ? null : s.replaceAll("(?i)\u00a7[0-9a-fk-orx]", "");
	}
}
