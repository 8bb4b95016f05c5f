/*
 * Looks up player-facing text by dotted key in two YAML locale files: a custom file chosen by the
 * configured language, with the English file as fallback. reload must run before any lookup,
 * because every other method reads the two configurations it loads. getMessage and getMessageList
 * find a key and substitute placeholder/value argument pairs. They also expand the !prefix! token
 * from the info.prefix entry, and getMessage turns each /n marker into a line break.
 */
package me.Quarilor.TryMe.Locale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.Quarilor.TryMe.TryMe;

import net.Quarilor.CMILib.Colors.CMIChatColor;
import net.Quarilor.CMILib.Locale.LC;
import net.Quarilor.CMILib.Locale.YmlMaker;

import org.bukkit.configuration.file.FileConfiguration;

public class Language {
	public FileConfiguration enlocale;
	public FileConfiguration Customlocale;
	private TryMe plugin;

	public Language(TryMe plugin) {
		this.plugin = plugin;
	}

	public void reload() {

		// Both files are reopened on every call, so a change to the configured language takes
		// effect at the next reload.
		enlocale = new YmlMaker(plugin, "Locale_EN.yml").getConfig();
		Customlocale = new YmlMaker(plugin, "Locale_" + plugin.getConfigManager().Lang + ".yml").getConfig();
	}

	/**
	 * Args are read as pairs: even positions hold the text to find and the next position holds its
	 * value. Colors runs on the looked-up text before substitution, so plain string values are
	 * inserted as given. For example, args ("[player]", "Steve") turn "&6[player] wins!" into
	 * "&6Steve wins!".
	 */
	public String getMessage(String MessageKey, Object... args) {

		String M = "Missing locale for " + MessageKey + " ";
		String temp = "";

		if (Customlocale.isString(MessageKey))
			temp = Colors(Customlocale.getString(MessageKey));
		else if (enlocale.isString(MessageKey))
			temp = Colors(enlocale.getString(MessageKey));
		else
			temp = M;

		if (args.length > 0) {
			for (int i = 0; i < args.length; i++) {
				if (i % 2 == 0) {
					// A trailing placeholder with no value after it is skipped.
					if (args.length >= (i + 2)) {
						Object arg = args[i + 1];
						// Booleans and TLC constants are turned into text before insertion. A TLC
						// is inserted as its built-in default text, not its locale entry.
						if (arg instanceof Boolean)
							arg = (boolean) arg ? LC.info_variables_True.get() : LC.info_variables_False.get();
						if (arg instanceof TLC)
							arg = Colors(((TLC) arg).getText());
						temp = replace(temp, args[i], arg);
					}
				}
			}
		}

		StringBuilder s = new StringBuilder();
		// Each /n marker becomes a newline followed by two spaces, with nothing added after the
		// last piece, so "A/nB" gives "A\n  B".
		if (temp.contains("/n")) {
			int count = 0;
			for (String main : temp.split("/n")) {
				count++;
				s.append(main);
				if (count < temp.split("/n").length) {
					s.append("\n  ");
				}
			}
			temp = s.toString();
		}
		// The prefix is expanded after substitution, so an argument value containing !prefix! is
		// expanded too.
		temp = temp.replace("!prefix!", getM(TLC.info_prefix));
		return temp;
	}

	/**
	 * Uses the same custom-then-English lookup as getMessage but without arguments, line breaks or
	 * prefix expansion, so it does not call back into getMessage.
	 */
	private String getM(TLC lMsg) {
		String MessageKey = lMsg.getPt();
		String M = "Missing locale for " + MessageKey + " ";
		String temp = "";

		if (Customlocale.isString(MessageKey))
			temp = Colors(Customlocale.getString(MessageKey));
		else if (enlocale.isString(MessageKey))
			temp = Colors(enlocale.getString(MessageKey));
		else
			temp = M;

		return temp;
	}

	private static String replace(String text, Object from, Object to) {
		return text.replace(String.valueOf(from), String.valueOf(to));
	}

	/**
	 * Reads only the English file and ignores the configured language; it does no argument
	 * substitution or prefix expansion.
	 */
	public String getDefaultMessage(String MessageKey) {
		String M = "Missing locale for " + MessageKey + " ";
		String temp = "";

		if (enlocale.isString(MessageKey))
			temp = Colors(enlocale.getString(MessageKey));
		else
			temp = M;

		StringBuilder s = new StringBuilder();
		if (temp.contains("/n")) {
			int count = 0;
			for (String main : temp.split("/n")) {
				count++;
				s.append(main);
				if (count < temp.split("/n").length)
					s.append("\n  ");
			}

			return s.toString();
		}
		return temp;
	}

	/**
	 * A custom entry wins only when it is a list. Otherwise the English list is used if it is
	 * non-empty, else a one-element list with the missing-locale text. Each placeholder/value pair
	 * is then replaced in place, element by element.
	 */
	public List<String> getMessageList(String MessageKey, Object... args) {
		String M = "Missing locale for " + MessageKey + " ";
		List<String> temp;

		if (Customlocale.isList(MessageKey))
			temp = ColorsArray(Customlocale.getStringList(MessageKey), true);
		else if (!enlocale.getStringList(MessageKey).isEmpty())
			temp = ColorsArray(enlocale.getStringList(MessageKey), true);
		else
			temp = Arrays.asList(M);

		if (args.length > 0) {
			for (int i = 0; i < args.length; i++)
				if (i % 2 == 0) {
					int a = 0;
					for (String b : temp) {
						if (args.length >= (i + 2))
							temp.set(a, b.replace(String.valueOf(args[i]), String.valueOf(args[i + 1])));
						a++;
					}
				}
		}
		int a = 0;
		for (String b : temp) {
			temp.set(a, b.replace("!prefix!", getM(TLC.info_prefix)));
			a++;
		}
		return temp;
	}

	// Colorcode CHange
	public List<String> ColorsArray(List<String> a, Boolean CH) {
		List<String> b = new ArrayList<String>();
		for (String key : a) {
			if (CH)
				key = Colors(key);
			b.add(Colors(key));
		}
		return b;
	}

	public static String Colors(String a) {
		return CMIChatColor.translate(a);
	}

	/**
	 * The custom file decides whenever it has the key, even if the English entry has a different
	 * type.
	 */
	public boolean isList(String key) {
		if (Customlocale.contains(key))
			return Customlocale.isList(key);
		if (this.enlocale.contains(key))
			return this.enlocale.isList(key);
		return false;

	}

	public boolean containsKey(String key) {
		if (Customlocale.contains(key))
			return true;
		return this.enlocale.contains(key);
	}

	/**
	 * Checks only the English file.
	 */
	public boolean isString(String arg) {
		return this.enlocale.isString(arg);
	}

}
