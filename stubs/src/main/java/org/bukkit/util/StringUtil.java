// Stand-in for the Bukkit API: string helpers for tab completion.
package org.bukkit.util;

import java.util.Collection;

public final class StringUtil {
	public static <T extends Collection<? super String>> T copyPartialMatches(String token, Iterable<String> originals, T into) {
		for (String s : originals)
			if (s.regionMatches(true, 0, token, 0, token.length()))
				into.add(s);
		return into;
	}
}
