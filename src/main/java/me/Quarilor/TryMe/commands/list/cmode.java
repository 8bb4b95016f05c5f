/*
 * Starts the CMODE game by hand, taking an optional question category after -c and a reward
 * category after -r, with "all" used for any flag not given.
 */
package me.Quarilor.TryMe.commands.list;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.Starter;
import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.commands.CAnnotation;
import me.Quarilor.TryMe.commands.Cmd;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.command.CommandSender;

public class cmode implements Cmd {

	@Override
	@CAnnotation(priority = 100, info = "&eCustom game mode", args = "(-c QCat) (-r RCat)", tab = { "-c%%", "ccat",
			"-r%%", "rcat" }, explanation = {}, regVar = { 0, 2, 4 }, consoleVar = { 0, 2, 4 })
	public boolean perform(TryMe plugin, CommandSender sender, String[] args) {
		String category = "all";
		String rCategory = "all";
		int count = 0;
		// A flag counts only when another word follows it; the last copy wins, so {"-c", "a",
		// "-c", "b"} sets category to "b". Flags match ignoring case.
		for (String s : args) {
			if (s.equalsIgnoreCase("-c") && args.length > count + 1)
				category = args[count + 1];
			if (s.equalsIgnoreCase("-r") && args.length > count + 1)
				rCategory = args[count + 1];
			count++;
		}
		// stringToList turns each name into the list form the mode expects, and Starter.MANUAL
		// marks the start as done by hand.
		plugin.getGame(GameMode.CMODE).initializeMode(sender, Starter.MANUAL,
				plugin.getUtilManager().stringToList(category), plugin.getUtilManager().stringToList(rCategory));
		return true;
	}

	@Override
	public void getExtra(ConfigReader config) {
	}

}
