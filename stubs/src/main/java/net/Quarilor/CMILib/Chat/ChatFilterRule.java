// Stand-in for CMILib's ChatFilterRule: a list of regex patterns.
package net.Quarilor.CMILib.Chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatFilterRule {
	private List<Pattern> patterns = new ArrayList<>();

	public ChatFilterRule setPattern(String p) {
		return setPattern(List.of(p));
	}

	public ChatFilterRule setPattern(List<String> list) {
		patterns = new ArrayList<>();
		for (String p : list)
			patterns.add(Pattern.compile(p));
		return this;
	}

	// A fresh matcher of the first pattern found in text, or null when none is.
	public Matcher getMatcher(String text) {
		for (Pattern p : patterns) {
			Matcher m = p.matcher(text);
			if (m.find())
				return m.reset();
		}
		return null;
	}
}
