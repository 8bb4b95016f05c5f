/*
 * Runs the block-placing quiz. Each round clears a static per-player tally of placed materials and
 * posts a question; runMode repeats the round on a Bukkit sync task. The listener adds one count
 * per placed block and calls checkPlaced, which tests the tally against every answer of the
 * current question.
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

public class PlaceMode implements ModeInterface {

    public TryMe plugin;

    private static GameMode type = GameMode.PMODE;
    /**
     * Shared by every instance. It maps a player UUID to that player's count per CMIMaterial.
     */
    private static HashMap<UUID, HashMap<CMIMaterial, Integer>> placed = new HashMap<UUID, HashMap<CMIMaterial, Integer>>();

    public static void clearCache() {
	placed.clear();
    }

    public static void addPlaced(UUID uuid, CMIMaterial type) {
	// A missing player gets a fresh map. Three stone placements leave that material at 3.
	HashMap<CMIMaterial, Integer> list = placed.getOrDefault(uuid, new HashMap<CMIMaterial, Integer>());
	list.put(type, list.getOrDefault(type, 0) + 1);
	placed.put(uuid, list);
    }

    public static boolean checkPlaced(UUID uuid) {

	// When PMODE is no longer active, the stale tally is dropped and the check fails.
	if (!TryMe.getInstance().getInfo().getGameType().equals(type)) {
	    clearCache();
	    return false;
	}

	HashMap<CMIMaterial, Integer> list = placed.get(uuid);

	if (list == null)
	    return false;

	// It only changes the result when the answer list is empty, because any unmatched answer
	// returns false first. With no answers the method returns false.
	boolean validOne = false;
	// Each answer must accept at least one placed material and its count. The cast expects every
	// answer to be a MaterialAnswer.
	for (AnswerInterface ans : TryMe.getInstance().getInfo().getQuestion().getIAnswers()) {
	    boolean valid = false;
	    for (Map.Entry<CMIMaterial, Integer> one : list.entrySet()) {
		CMIMaterial material = one.getKey();
		int amount = one.getValue();

		MaterialAnswer materialAnswer = (MaterialAnswer) ans;
		if (materialAnswer.isValid(material, amount)) {
		    validOne = true;
		    valid = true;
		    break;
		}
	    }
	    if (!valid)
		return false;
	}

	return validOne;
    }

    public PlaceMode(TryMe plugin) {
	this.plugin = plugin;
    }

    private boolean internalRun() {
	GameType info = plugin.getInfo();

	// Cleared before the next question, so placements from the last round cannot count toward it.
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

    @Override
    public boolean runMode() {
	GameType info = plugin.getInfo();

	if (!internalRun())
	    return false;

	// The task is scheduled only while PMODE is active, with delay and period of 20 × interval
	// ticks.
	if (info.getGameType() == type)
	    info.setSchedulerId(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
		@Override
		public void run() {
		    internalRun();
		}

	    }, 20L * info.getInterval(), 20L * info.getInterval()));
	return true;
    }

    @Override
    public boolean initializeMode(CommandSender sender, Starter starter, List<String> arg, List<String> additionalArg) {
	clearCache();
	return plugin.getGameModeManager().processGameInitialization(sender, type, starter, arg, additionalArg);
    }

}
