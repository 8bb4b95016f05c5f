/*
 * Runs the entity-kill quiz: each round posts a question, and kills are tallied per player and
 * entity type in a static map. checkKilled compares one player's tally against every answer of the
 * current question. runMode posts a question at once and then repeats the round on a Bukkit sync
 * task. The tally is wiped at the start of each round and on initialization, so counts never carry
 * over between questions.
 */
package me.Quarilor.TryMe.gameModes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.Quarilor.TryMe.Constructors.AnswerInterface;
import me.Quarilor.TryMe.Constructors.EntityAnswer;
import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.GameType;
import me.Quarilor.TryMe.Constructors.ModeInterface;
import me.Quarilor.TryMe.Constructors.Starter;
import me.Quarilor.TryMe.TryMe;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;

public class KillMode implements ModeInterface {

    public TryMe plugin;

    private static GameMode type = GameMode.KMODE;
    /**
     * Shared by every instance. It maps a player UUID to that player's running count per entity
     * type.
     */
    private static HashMap<UUID, HashMap<EntityType, Integer>> kills = new HashMap<UUID, HashMap<EntityType, Integer>>();

    public static void clearCache() {
	kills.clear();
    }

    public static void addKilled(UUID uuid, EntityType type) {
	// A player with no entry gets a fresh map, so two zombie kills leave {ZOMBIE=2} under that
	// UUID.
	HashMap<EntityType, Integer> list = kills.getOrDefault(uuid, new HashMap<EntityType, Integer>());
	list.put(type, list.getOrDefault(type, 0) + 1);
	kills.put(uuid, list);
    }

    public static boolean checkKilled(UUID uuid) {

	// A tally left over from another game type is discarded rather than checked.
	if (!TryMe.getInstance().getInfo().getGameType().equals(type)) {
	    clearCache();
	    return false;
	}

	HashMap<EntityType, Integer> list = kills.get(uuid);

	if (list == null)
	    return false;

	// Each answer needs at least one tallied type and count that it accepts, and one unmet answer
	// fails the whole check. An empty answer list returns true. The cast expects every answer to
	// be an EntityAnswer.
	for (AnswerInterface ans : TryMe.getInstance().getInfo().getQuestion().getIAnswers()) {
	    boolean valid = false;
	    for (Map.Entry<EntityType, Integer> one : list.entrySet()) {
		EntityType killed = one.getKey();
		int amount = one.getValue();

		EntityAnswer entityAnswer = (EntityAnswer) ans;
		if (entityAnswer.isValid(killed, amount)) {
		    valid = true;
		    break;
		}
	    }
	    if (!valid)
		return false;
	}

	return true;
    }

    public KillMode(TryMe plugin) {
	this.plugin = plugin;
    }

    private boolean internalRun() {
	GameType info = plugin.getInfo();

	// Wiped before the new question is picked, so kills made during the previous question cannot
	// satisfy it.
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

	// The task is scheduled only while KMODE is the active type. Delay and period are both 20 ×
	// interval ticks: an interval of 30 gives 600 ticks, about 30 seconds at the normal 20 ticks
	// per second.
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
