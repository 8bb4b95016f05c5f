package me.Quarilor.TryMe.commands.list;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Locale.TLC;
import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.commands.CAnnotation;
import me.Quarilor.TryMe.commands.Cmd;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.command.CommandSender;

public class top implements Cmd {

    @Override
    public void getExtra(ConfigReader c) {	
    }

    @Override
    @CAnnotation(priority = 100, info = "&eGet top list of players", args = "[gamemode] &3(-f answers/besttime/average) (-o asc/desc)", tab = { "shortedgamemode", "-f%%", "answers%%besttime%%average", "-o%%", "Desc%%Asc" }, explanation = {}, regVar = { 1, 2, 3, 4, 5 }, consoleVar = { 1, 2, 3, 4, 5 })
    public boolean perform(TryMe plugin, CommandSender sender, String[] args) {

	String navigation = "answers";
	String ascdesc = "desc";

	// A lone gamemode argument uses the defaults: ranked by answers, descending. Zero or two
	// arguments return with no output.
	if (args.length == 1) {
	    if (!plugin.getSignTopDBManager().TopPlayers(sender, args[0], navigation, ascdesc)) {
		TLC.info_CantFindGameMode.sendMessage(sender);
	    }
	    return true;
	} else if (args.length < 3)
	    return true;

	int index = 0;

	// Scans every argument for -f and -o and reads the token after it. Unknown values keep the
	// default. A flag in last position is ignored. index tracks the index of arg.
	for (String arg : args) {
	    if (arg.equalsIgnoreCase("-f")) {
		if (args.length > index + 1) {

		    if (args[index + 1].equalsIgnoreCase("answers"))
			navigation = "answers";
		    if (args[index + 1].equalsIgnoreCase("average"))
			navigation = "average";
		    if (args[index + 1].equalsIgnoreCase("besttime"))
			navigation = "besttime";

		}
	    }

	    if (arg.equalsIgnoreCase("-o")) {
		if (args.length > index + 1) {

		    // A recognized order is stored uppercase, while the default stays lowercase "desc".
		    if (args[index + 1].equalsIgnoreCase("asc"))
			ascdesc = "ASC";
		    if (args[index + 1].equalsIgnoreCase("desc"))
			ascdesc = "DESC";

		}
	    }

	    ++index;

	}

	// On the flag path, NONE or the all-mode type returns false.
	if (GameMode.getGameType(args[0]).equals(GameMode.NONE) || GameMode.getGameType(args[0]).equals(GameMode.AMODE)) {
	    return false;
	}

	if (!plugin.getSignTopDBManager().TopPlayers(sender, args[0], navigation, ascdesc)) {
	    TLC.info_CantFindGameMode.sendMessage(sender);
	}

	return true;
    }

}
