// Stand-in for PlaceholderAPI: replaces %<identifier>_<params>% through the registered expansions.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

public class PlaceholderAPI {
	public static final Map<String, PlaceholderExpansion> expansions = new HashMap<>();
	private static final Pattern P = Pattern.compile("%([^%_]+)_([^%]+)%");

	public static String setPlaceholders(Player player, String text) {
		Matcher m = P.matcher(text);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			PlaceholderExpansion e = expansions.get(m.group(1).toLowerCase());
			String v = e == null ? null : e.onPlaceholderRequest(player, m.group(2));
			m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? m.group() : v));
		}
		return m.appendTail(sb).toString();
	}
}
