/*
 * Deletes a question: the first argument names its category and the second names the question, and
 * both go to the question editor along with the sender.
 */
package me.Quarilor.TryMe.commands.list;

import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.commands.CAnnotation;
import me.Quarilor.TryMe.commands.Cmd;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.command.CommandSender;

public class delete implements Cmd {

	@Override
	@CAnnotation(priority = 100, info = "&eDelete existing question", args = "[category] [questionName]", tab = "", explanation = {}, regVar = 2, consoleVar = 2)
	public boolean perform(TryMe plugin, CommandSender sender, String[] args) {
		// The sender is passed on as a plain CommandSender, with no cast to Player; args[0] and
		// args[1] must both be present.
		plugin.getQuestionEditorManager().DeleteQuestion(sender, args[0], args[1]);
		return true;
	}

	@Override
	public void getExtra(ConfigReader config) {
	}

}
