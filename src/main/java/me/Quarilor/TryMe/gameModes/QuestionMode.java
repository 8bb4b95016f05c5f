/*
 * Runs the plain question quiz. Each round resets the answered flag and, when canRunQuiz allows,
 * picks a random question, optionally starts the answer timer, and sets the start time and reward
 * before showing it. runMode plays one round immediately and then repeats it on a Bukkit sync
 * task.
 */
package me.Quarilor.TryMe.gameModes;

import java.util.ArrayList;
import java.util.List;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.GameType;
import me.Quarilor.TryMe.Constructors.ModeInterface;
import me.Quarilor.TryMe.Constructors.Starter;
import me.Quarilor.TryMe.TryMe;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class QuestionMode implements ModeInterface {

    public TryMe plugin;

    public QuestionMode(TryMe plugin) {
	this.plugin = plugin;
    }

    List<Integer> oldQuestions = new ArrayList<Integer>();

    private GameMode type = GameMode.QMODE;

    private boolean internalRun() {
	GameType info = plugin.getInfo();

	// The answered flag is reset even when canRunQuiz refuses the round.
	info.setAnswered(false);

	if (plugin.getUtilManager().canRunQuiz()) {
	    info.pickNextRandomQuestion();
	    if (plugin.getConfigManager().ShowAnswer)
		plugin.getUtilManager().TimerRun();

	    // The announced flag is reset before the start time and reward are set and the question is
	    // shown.
	    plugin.getInfo().setAnnounced(false);
	    info.setStartTime();
	    info.setReward();
	    info.showQuestion(true);
	}
	return true;
    }

    @Override
    public boolean runMode() {
	GameType info = plugin.getInfo();

	if (!internalRun())
	    return false;

	// Scheduling only happens while QMODE is the active game type. The first repeat waits one full
	// interval of 20 × interval ticks after the immediate round.
	if (info.getGameType() == type)
	    info.setSchedulerId(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin.getPlugin(),
		new Runnable() {
		    @Override
		    public void run() {
			internalRun();
		    }
		}, 20L * info.getInterval(), 20L * info.getInterval()));
	return false;
    }

    @Override
    public boolean initializeMode(CommandSender sender, Starter starter, List<String> arg, List<String> additionalArg) {
	return plugin.getGameModeManager().processGameInitialization(sender, type, starter, arg, additionalArg);
    }

}
