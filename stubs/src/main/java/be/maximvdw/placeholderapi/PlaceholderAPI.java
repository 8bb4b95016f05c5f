// Stand-in for MVdWPlaceholderAPI: replaces {name} through the registered replacers, * in a name matching any text.
package be.maximvdw.placeholderapi;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PlaceholderAPI {
	public static final Map<String, PlaceholderReplacer> replacers = new LinkedHashMap<>();
	private static final Pattern P = Pattern.compile("\\{([^{}]+)\\}");

	public static boolean registerPlaceholder(Plugin plugin, String name, PlaceholderReplacer replacer) {
		replacers.put(name, replacer);
		return true;
	}

	public static String replacePlaceholders(OfflinePlayer player, String text) {
		Matcher m = P.matcher(text);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			String name = m.group(1), v = null;
			PlaceholderReplacer r = replacers.get(name);
			for (Map.Entry<String, PlaceholderReplacer> e : replacers.entrySet())
				if (r == null && e.getKey().contains("*") && name.matches(("\\Q" + e.getKey() + "\\E").replace("*", "\\E.*\\Q")))
					r = e.getValue();
			if (r != null)
				v = r.onPlaceholderReplace(new PlaceholderReplaceEvent(player instanceof Player ? (Player) player : null, name));
			m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? m.group() : v));
		}
		return m.appendTail(sb).toString();
	}
}
