/*
 * Supplies tab completions for the plugin's commands: onTabComplete asks get for candidates and
 * sorts them. For the first word, get offers the sender's command names plus the names of online
 * players the sender can see. For a later word, it looks up a per-command list of hints from the
 * config manager and splits the hint for that position into actions and literal words. It then
 * expands each action into names taken from the server or the game data, and keeps only those that
 * start with what has been typed.
 */
package me.Quarilor.TryMe.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.TryMe;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class TabComplete implements TabCompleter {

    private TryMe plugin;

    public TabComplete(TryMe plugin) {
	this.plugin = plugin;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
	// get always builds a fresh ArrayList, so sorting it in place is fine; String order is
	// case-sensitive, so capitalised names sort before lower-case ones.
	List<String> result = get(sender, command.getName(), args);

	Collections.sort(result);

	return result;
    }

    /**
     * Returns an empty list when nothing fits, for example with no args at all or when the command
     * has fewer hints than the position being typed.
     */
    @SuppressWarnings("incomplete-switch")
    public List<String> get(CommandSender s, String command, String[] args) {

	List<String> result = new ArrayList<String>();

	{
	    // Getting commands
	    if (args.length == 1) {

		String startWords = args[0];
		List<String> list = new ArrayList<String>();

		for (Map.Entry<String, Cmd> one : plugin.getCMDManager().GetCommands(s).entrySet()) {
		    list.add(one.getKey());
		}

		Player p = null;
		// A console sender leaves p null and is offered every online player; a player sender is
		// offered only players it can see.
		if (s instanceof Player)
		    p = (Player) s;

		for (Player one : Bukkit.getOnlinePlayers()) {
		    if (p != null && !p.canSee(one))
			continue;
		    list.add(one.getName());
		}

		// copyPartialMatches appends to result the entries that start with the typed text,
		// ignoring case.
		StringUtil.copyPartialMatches(startWords, list, result);
	    }

	}

	// Complete command tab
	if (args.length > 1) {

	    // Only the pass where i equals args.length - 1 does any work, so the word completed is
	    // always the last one, and the loop then stops; for args {"fmode", "-c", ""} that pass is
	    // i = 2.
	    loop1: for (int i = 1; i <= args.length; i++) {

		if ((args.length == i + 1)) {
		    String startWords = args[i];

		    List<TabAction> list = new ArrayList<TabAction>();
		    List<String> forceadd = new ArrayList<String>();

		    List<String> hints = new ArrayList<String>();
		    // Hints are keyed by the lower-cased first word; hint i - 1 belongs to args[i], so the
		    // first hint covers the second word.
		    if (plugin.getConfigManager().variables.containsKey(args[0].toLowerCase()))
			hints = plugin.getConfigManager().variables.get(args[0].toLowerCase());

		    // When the command has no hint for this position, nothing is suggested.
		    if (hints.size() >= i) {

			Object hint = hints.get(i - 1);

			String a = null;

			if (hint instanceof TabAction)
			    list.add((TabAction) hint);
			else
			    a = (String) hint;

			if (a != null) {
			    // A hint holding %% is split: parts naming an action are expanded, other parts are
			    // offered as typed. For "-c%%" split drops the trailing empty part, leaving just
			    // the literal "-c".
			    if (a.contains("%%")) {
				for (String z : a.split("%%")) {
				    if (TabAction.getAction(z) != TabAction.na)
					list.add(TabAction.getAction(z));
				    else
					forceadd.add(z);
				}
			    } else {
				// Without %%, the whole string must name an action; an unknown name maps to na,
				// which the switch ignores, so nothing is offered.
				list.add(TabAction.getAction(a));
			    }
			}

			// Each action appends its names to forceadd, next to any literal parts; na has no case
			// here and adds nothing.
			for (TabAction ta : list) {
			    switch (ta) {
			    case playername:
				Player p0 = null;
				if (s instanceof Player)
				    p0 = (Player) s;

				for (Player one : Bukkit.getOnlinePlayers()) {
				    if (p0 != null && !p0.canSee(one))
					continue;
				    forceadd.add(one.getName());
				}
				break;
			    case worlds:
				for (World world : Bukkit.getWorlds()) {
				    forceadd.add(world.getName());
				}
				break;
			    case gamemode:
				for (GameMode mode : GameMode.values()) {
				    if (mode == GameMode.NONE)
					continue;
				    forceadd.add(mode.getName());
				}
				break;
			    case shortedgamemode:
				for (GameMode mode : GameMode.values()) {
				    // The short list leaves out AMODE as well as NONE.
				    if (mode == GameMode.NONE || mode == GameMode.AMODE)
					continue;
				    forceadd.add(mode.getName());
				}
				break;
			    case fcat:
				for (String category : plugin.getGameInfo(GameMode.FMODE).GetAllCategories()) {

				    forceadd.add(category);
				}
				break;
			    case acat:
				// Categories of every mode that AMODE includes are merged, skipping names already
				// in forceadd; the other category cases add names without that check.
				for (GameMode inc : plugin.getConfigManager().getAmodeIncludes()) {
				    for (String category : plugin.getGameInfo(inc).GetAllCategories()) {
					if (!forceadd.contains(category))
					    forceadd.add(category);
				    }
				}
				break;
			    case dcat:
				for (String category : plugin.getGameInfo(GameMode.DMODE).GetAllCategories()) {
				    forceadd.add(category);
				}
				break;
			    case mcat:
				for (String category : plugin.getGameInfo(GameMode.MMODE).GetAllCategories()) {

				    forceadd.add(category);
				}
				break;
			    case qcat:
				for (String category : plugin.getGameInfo(GameMode.QMODE).GetAllCategories()) {

				    forceadd.add(category);
				}
				break;
			    case ccat:

				for (String category : plugin.getGameInfo(GameMode.CMODE).GetAllCategories()) {
				    forceadd.add(category);
				}
				break;
			    case rcat:

				// Reward categories come from the rewards store rather than from a game mode's
				// info.
				for (String category : plugin.getRewards().GetAllCategories()) {
				    forceadd.add(category);
				}
				break;
			    case hcat:

				for (String category : plugin.getGameInfo(GameMode.HMODE).GetAllCategories()) {

				    forceadd.add(category);
				}
				break;
			    case ecat:
				for (String category : plugin.getGameInfo(GameMode.EMODE).GetAllCategories()) {

				    forceadd.add(category);
				}
				break;
			    case bcat:
				for (String category : plugin.getGameInfo(GameMode.BMODE).GetAllCategories()) {

				    forceadd.add(category);
				}
				break;
			    case pcat:
				for (String category : plugin.getGameInfo(GameMode.PMODE).GetAllCategories()) {

				    forceadd.add(category);
				}
				break;
			    case kcat:
				for (String category : plugin.getGameInfo(GameMode.KMODE).GetAllCategories()) {

				    forceadd.add(category);
				}
				break;
			    }
			}

			StringUtil.copyPartialMatches(startWords, forceadd, result);

		    }
		    break loop1;
		}
	    }
	}

	return result;
    }

    public enum TabAction {
	na, playername, worlds, gamemode, shortedgamemode, fcat, acat, dcat, mcat, qcat, ccat, rcat, hcat, ecat, bcat,
	pcat, kcat;

	/**
	 * Compares each constant name ignoring case and falls back to na for anything else, null
	 * included.
	 */
	public static TabAction getAction(String name) {
	    for (TabAction ta : TabAction.values()) {
		if (ta.name().equalsIgnoreCase(name))
		    return ta;
	    }
	    return na;
	}
    }

}
