/*
 * Runs the custom-mode quiz. internalRun clears the answered flag and, when a quiz may run, picks
 * a random question, sets the start time and reward, shows it, and optionally starts the answer
 * timer. runMode shows one question at once, then repeats internalRun each interval on a task
 * whose id is stored in the game info. initializeMode hands setup to the game mode manager.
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

public class CustomMode implements ModeInterface {

    public CustomMode(TryMe plugin) {
	this.plugin = plugin;
    }

    public TryMe plugin;
    List<Integer> oldQuestions = new ArrayList<>();

    private GameMode type = GameMode.CMODE;

    /**
     * Initialize the elements for Custom Mode
     */
    private boolean internalRun() {
	GameType info = plugin.getInfo();
	info.setAnswered(false);

	// When canRunQuiz is false, the answered flag is still cleared but no question is shown for
	// this round.
	if (plugin.getUtilManager().canRunQuiz()) {
	    info.pickNextRandomQuestion();

	    if (plugin.getConfigManager().ShowAnswer)
		plugin.getUtilManager().TimerRun();

	    plugin.getInfo().setAnnounced(false);
	    info.setStartTime();
	    info.setReward();
	    info.showQuestion(true);
	}
	return true;
    }

    /**
     * Start the scheduler for the Custom Mode
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean runMode() {
	GameType info = plugin.getInfo();
	if (!internalRun())
	    return false;

	// If the type changed during the first run, no repeating task is registered; runMode returns
	// false on both paths.
	if (info.getGameType() != type)
	    return false;

	// The delay equals the period because the first question was already shown; the period is 20
	// ticks per interval unit.
	info.setSchedulerId(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin.getPlugin(), new Runnable() {

	    @Override
	    public void run() {
		internalRun();
	    }

	}, 20L * info.getInterval(), 20L * info.getInterval()));
	return false;
    }

    @Override
    public boolean initializeMode(CommandSender sender,
	    Starter starter, List<String> posibleQuestionCategories, List<String> posibleRewardCategories) {
	return plugin.getGameModeManager().processGameInitialization(sender, type, starter, posibleQuestionCategories, posibleRewardCategories);
    }
}
