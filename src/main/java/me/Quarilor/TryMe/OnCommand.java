/*
 * Handles the answ and answer command labels. It checks that the command is enabled, that
 * arguments were given and that the sender has permission. It then joins the arguments into one
 * answer and, while a question is running, checks it for a player in an enabled world.
 */
package me.Quarilor.TryMe;

import me.Quarilor.TryMe.Locale.TLC;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class OnCommand implements CommandExecutor {

	private TryMe plugin;

	public OnCommand(TryMe plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		if (commandLabel.equalsIgnoreCase("answ") || commandLabel.equalsIgnoreCase("answer")) {
			if (!plugin.getConfigManager().UseCommandAnswer) {
				TLC.info_CommandAnswerDisabled.sendMessage(sender);
				return false;
			}
			if (args.length == 0) {
				TLC.info_AnswerCommandUsage.sendMessage(sender);
				return false;
			}
			if (!plugin.getUtilManager().hasPermission(sender, "tryme.commandanswer", true)) {
				return false;
			}

			String answer = args[0];

			// Joins with single spaces, so the arguments red and apple become "red apple".
			for (int i = 1; i != args.length; i++)
				answer += " " + args[i];

			// A missing info, question or answer list, or an empty answer list, means no question
			// is running.
			if (plugin.getInfo() == null || plugin.getInfo().getQuestion() == null || plugin.getInfo().getQuestion().getIAnswers() == null || plugin.getInfo().getQuestion().getIAnswers().isEmpty()) {
				TLC.info_Stats_SeparatorLinesNotRunning.sendMessage(sender);
				return false;
			}

			// Console senders and players in disabled worlds get no reply.
			if (sender instanceof Player) {
				if (plugin.getUtilManager().disabledWorld(((Player) sender).getWorld()))
					return false;
			} else
				return false;

			if (!plugin.getUtilManager().checkAnswer((Player)sender, answer)) {
				// After a wrong answer, the player hears it is incorrect while time remains; once
				// time is up, the correct answer is shown instead.
				if (plugin.getInfo().getLeftTime() > 0) {
					TLC.info_IncorrectAnswer.sendMessage(sender);
				} else {
					TLC.info_CorrectAnswer.sendMessage(sender, "[answer]", plugin.getInfo().getQuestion().getAnswer().getStringAnswer());
				}
			}
			return true;
		}
		return false;
	}
}
