/*
 * Runs the break-mode quiz, where players answer by breaking blocks. A static map shared with the
 * block-break listener counts broken materials per player. checkBroken compares that count with
 * the current question's answers, and each new question or initialization empties it. runMode
 * shows the first question at once and then repeats internalRun on a timer whose id is saved in
 * the game info.
 */
package me.Quarilor.TryMe.gameModes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.Quarilor.TryMe.Constructors.AnswerInterface;
import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.GameType;
import me.Quarilor.TryMe.Constructors.MaterialAnswer;
import me.Quarilor.TryMe.Constructors.ModeInterface;
import me.Quarilor.TryMe.Constructors.Starter;
import me.Quarilor.TryMe.TryMe;

import net.Quarilor.CMILib.Items.CMIMaterial;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class BreakMode implements ModeInterface {

    private static GameMode type = GameMode.BMODE;
    public TryMe plugin;

    public BreakMode(TryMe plugin) {
	this.plugin = plugin;
    }

    /**
     * Maps player UUID to material to the number of blocks of that material broken since the last
     * clear.
     */
    private static HashMap<UUID, HashMap<CMIMaterial, Integer>> breaks = new HashMap<>();

    public static void clearCache() {
	breaks.clear();
    }

    public static void addBroken(UUID uuid, CMIMaterial m) {

	// Example: a player's first STONE break stores STONE=1 and the next makes it STONE=2. The
	// inner map is put back so that a newly created one is kept.
	HashMap<CMIMaterial, Integer> t = breaks.getOrDefault(uuid, new HashMap<>());

	t.put(m, t.getOrDefault(m, 0) + 1);
	breaks.put(uuid, t);
    }

    public static boolean checkBroken(UUID uuid) {
	// If the game has moved to another mode, leftover counts are dropped and nothing counts as
	// solved.
	if (!TryMe.getInstance().getInfo().getGameType().equals(type)) {
	    clearCache();
	    return false;
	}

	HashMap<CMIMaterial, Integer> b = breaks.get(uuid);

	if (b == null)
	    return false;

	boolean solved = false;

	// Each answer needs at least one counted material whose count it accepts, and one unmatched
	// answer returns false. Example: with answers A and B and a count of {STONE=3}, if STONE=3 is
	// valid for A but not for B, the result is false. An empty answer list leaves solved false.
	for (AnswerInterface ai : TryMe.getInstance().getInfo().getQuestion().getIAnswers()) {

	    boolean subsolved = false;

	    for (Map.Entry<CMIMaterial, Integer> one : b.entrySet()) {
		// Every answer of a break-mode question is expected to be a MaterialAnswer; any other type
		// fails this cast.
		MaterialAnswer a = (MaterialAnswer) ai;

		if (!a.isValid(one.getKey(), one.getValue()))
		    continue;

		subsolved = true;
		solved = true;
		break;
	    }

	    if (!subsolved)
		return false;
	}
	return solved;
    }

    /**
     * Initialize Break Mode related variables
     */
    private boolean internalRun() {
	GameType info = plugin.getInfo();
	// Each new question starts from an empty count.
	clearCache();
	info.setAnswered(false);

	if (plugin.getUtilManager().canRunQuiz()) {
	    info.pickNextRandomQuestion();
	    if (plugin.getConfigManager().ShowAnswer)
		plugin.getUtilManager().TimerRun();
	    info.setStartTime();
	    info.setReward();
	    info.showQuestion(true);
	    info.setAnnounced(false);
	}
	return true;
    }

    /**
     * Start the scheduler for the Break Mode
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean runMode() {
	GameType info = plugin.getInfo();
	if (!internalRun())
	    return false;

	// Once the game type is no longer break mode after the first run, no repeating task is
	// registered, though the result is still true.
	if (info.getGameType() != type)
	    return true;

	// Both the delay and the period are one interval, because internalRun has already shown the
	// first question above; an interval of 60 gives 1200 ticks.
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
	clearCache();
	return plugin.getGameModeManager().processGameInitialization(sender, type, starter, posibleQuestionCategories, posibleRewardCategories);
    }
}
