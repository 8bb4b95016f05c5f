/*
 * Opens an existing question for editing: the first argument names the category and the second
 * names the question, handed to the question editor with the sending player.
 */
package me.Quarilor.TryMe.commands.list;

import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.commands.CAnnotation;
import me.Quarilor.TryMe.commands.Cmd;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class edit implements Cmd {

	@Override
	@CAnnotation(priority = 100, info = "&eEdit existing question", args = "[category] [questionName]", tab = "", explanation = {}, regVar = 2, consoleVar = 666)
	public boolean perform(TryMe plugin, CommandSender sender, String[] args) {
		// The sender is cast to Player, so only a player can run this, and both args[0] and
		// args[1] must be present.
		plugin.getQuestionEditorManager().EditOldQuestion((Player) sender, args[0], args[1]);
		return true;
	}

	@Override
	public void getExtra(ConfigReader config) {
	}

}
