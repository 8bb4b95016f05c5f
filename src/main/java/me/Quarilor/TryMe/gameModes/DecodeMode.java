/*
 * Runs the decode-mode quiz. internalRun clears the answered flag and, when a quiz may run, picks
 * a random question, sets its start time and reward, shows it, and marks it unannounced. runMode
 * runs this once, then repeats it each interval on a task whose id goes into the game info.
 * initializeMode hands setup to the game mode manager.
 */
package me.Quarilor.TryMe.gameModes;

import java.util.List;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.GameType;
import me.Quarilor.TryMe.Constructors.ModeInterface;
import me.Quarilor.TryMe.Constructors.Starter;
import me.Quarilor.TryMe.TryMe;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class DecodeMode implements ModeInterface {

    public DecodeMode(TryMe plugin) {
	this.plugin = plugin;
    }

    public TryMe plugin;
    private GameMode type = GameMode.DMODE;

    /**
     * Initialize the elements for Decode Mode
     */
    private boolean internalRun() {
	GameType info = plugin.getInfo();
	info.setAnswered(false);

	if (plugin.getUtilManager().canRunQuiz()) {
	    info.pickNextRandomQuestion();
	    info.setStartTime();
	    info.setReward();
	    info.showQuestion(true);
	    info.setAnnounced(false);

	    // The answer timer starts only after the question has been shown and marked unannounced,
	    // and only when ShowAnswer is set.
	    if (plugin.getConfigManager().ShowAnswer)
		plugin.getUtilManager().TimerRun();

	}
	return true;
    }

    /**
     * Start the scheduler for the Decode Mode
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean runMode() {
	GameType info = plugin.getInfo();
	if (!internalRun())
	    return false;

	// Returns true without scheduling when the type is no longer decode mode after the first run.
	if (info.getGameType() != type)
	    return true;

	// The first repeat waits one full interval, so the question shown above is not replaced at
	// once; an interval of 45 gives 900 ticks.
	info.setSchedulerId(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {

	    @Override
	    public void run() {
		internalRun();
	    }

	}, 20L * info.getInterval(), 20L * info.getInterval()));
	return true;
    }

    @Override
    public boolean initializeMode(CommandSender sender,
	    Starter starter,
	    List<String> posibleQuestionCategories, List<String> posibleRewardCategories) {
	return plugin.getGameModeManager().processGameInitialization(sender, type, starter, posibleQuestionCategories, posibleRewardCategories);
    }
}
