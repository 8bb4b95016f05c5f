/*
 * Runs the math quiz. Each round resets the answered flag and, when the quiz may run, picks,
 * times, rewards and shows a question; runMode does this once and then repeats it on a Bukkit sync
 * task. EquationSolver evaluates an expression string through the JVM's JavaScript script engine.
 */
package me.Quarilor.TryMe.gameModes;

import java.util.List;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.GameType;
import me.Quarilor.TryMe.Constructors.ModeInterface;
import me.Quarilor.TryMe.Constructors.Starter;
import me.Quarilor.TryMe.TryMe;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class MathMode implements ModeInterface {

    public TryMe plugin;

    public MathMode(TryMe plugin) {
	this.plugin = plugin;
    }

    /**
     * Passed to the game mode manager and compared with the active game type before scheduling.
     */
    private GameMode type = GameMode.MMODE;

    private boolean internalRun() {
	GameType info = plugin.getInfo();
	// The answered flag is reset even when canRunQuiz refuses the round.
	info.setAnswered(false);

	if (plugin.getUtilManager().canRunQuiz()) {
	    info.pickNextRandomQuestion();
	    info.setStartTime();
	    info.setReward();
	    info.showQuestion(true);
	    info.setAnnounced(false);

	    // Here the answer timer starts after the question is shown and the announced flag is
	    // reset.
	    if (plugin.getConfigManager().ShowAnswer)
		plugin.getUtilManager().TimerRun();
	}
	return true;
    }

    @Override
    public boolean runMode() {
	GameType info = plugin.getInfo();

	if (!internalRun())
	    return false;

	// Delay and period are both 20 × interval ticks, so the first repeat comes one full interval
	// after the immediate round.
	if (info.getGameType() == type)
	    info.setSchedulerId(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin.getPlugin(),
		new Runnable() {
		    @Override
		    public void run() {
			internalRun();
		    }
		}, 20L * info.getInterval(), 20L * info.getInterval()));
	return true;
    }

    @Override
    public boolean initializeMode(CommandSender sender, Starter starter, List<String> arg, List<String> additionalArg) {
	return plugin.getGameModeManager().processGameInitialization(sender, type, starter, arg, additionalArg);
    }

    /**
     * A new engine manager is built on every call. The engine's result is turned into text with
     * String.valueOf.
     */
    public String EquationSolver(String equation) {
	ScriptEngineManager mgr = new ScriptEngineManager();
	ScriptEngine engine = mgr.getEngineByName("JavaScript");
	// On a ScriptException, or with no JavaScript engine in this Java runtime, the input string
	// is returned unchanged, so callers get the equation text instead of a number.
	String result = equation;
	try {
	    result = String.valueOf(engine.eval(equation));
	} catch (ScriptException | NullPointerException e) {
	    e.printStackTrace();
	}
	return result;
    }
}
