// Stand-in for CMILib's LC: the library's own locale texts.
package net.Quarilor.CMILib.Locale;

import net.Quarilor.CMILib.Colors.CMIChatColor;
import net.Quarilor.CMILib.Messages.CMIMessages;

/**
 * Only these five texts exist here, unlike CMILib's LC, which has many more.
 */
public enum LC {
	info_NoPermission("&cYou don't have permission to do that!"),
	info_NoPlayer("&cCan't find that player!"),
	info_Spliter("&7--------------------------------"),
	info_variables_True("&2True"),
	info_variables_False("&cFalse");

	private final String text;

	LC(String text) {
		this.text = text;
	}

	public String get() {
		return CMIChatColor.translate(text);
	}

	// Arguments are placeholder/value pairs.
	public void sendMessage(Object sender, Object... args) {
		String t = get();
		for (int i = 0; i + 1 < args.length; i += 2)
			t = t.replace(String.valueOf(args[i]), String.valueOf(args[i + 1]));
		CMIMessages.sendMessage(sender, t);
	}
}
