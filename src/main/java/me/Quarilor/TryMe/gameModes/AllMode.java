/*
 * Runs the all-mode quiz, where a repeating task starts one randomly chosen included mode per
 * interval. Each run sets the type to all-mode, clears the answered flag and stores the picked
 * mode as the sub type. It then calls that mode's own initializeMode with the console as sender
 * and the stored starter and categories. initializeMode cancels any earlier task before runMode
 * registers the new one.
 */
package me.Quarilor.TryMe.gameModes;

import java.util.Collections;
import java.util.List;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.GameType;
import me.Quarilor.TryMe.Constructors.ModeInterface;
import me.Quarilor.TryMe.Constructors.Starter;
import me.Quarilor.TryMe.TryMe;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class AllMode implements ModeInterface {

    public AllMode(TryMe plugin) {
	this.plugin = plugin;
    }

    private GameMode type = GameMode.AMODE;
    public TryMe plugin;

    /**
     * Pick a random included game mode and initialize it
     */
    private boolean internalRun() {
	GameType info = plugin.getInfo();
	info.setGameType(type);
	info.setAnswered(false);

	List<GameMode> inc = plugin.getConfigManager().getAmodeIncludes();

	// With no included modes nothing is started, though the type and answered flag were already
	// reset above.
	if (inc.isEmpty())
	    return false;

	// The list is reordered in place, and taking its first element gives each included mode an
	// equal chance.
	Collections.shuffle(inc);
	GameMode toSet = inc.get(0);

	info.setSubType(toSet);
	return plugin.getGame(toSet).initializeMode(Bukkit.getConsoleSender(),
		info.getStarter(),
		info.getPosibleQuestionCategories(),
		info.getPosibleRewardCategories());
    }

    /**
     * Start the scheduler for the All Mode
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean runMode() {
	GameType info = plugin.getInfo();
	// A delay of 0 fires the first pick at once. The period is 20 ticks per interval unit, so an
	// interval of 30 gives 600 ticks, 30 seconds at the normal 20 ticks per second.
	info.setSchedulerId(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin.getPlugin(), new Runnable() {

	    @Override
	    public void run() {
		internalRun();
	    }

	}, 0L, 20L * info.getInterval()));
	return false;
    }

    @Override
    public boolean initializeMode(CommandSender sender,
	    Starter starter,
	    List<String> posibleQuestionCategories, List<String> posibleRewardCategories) {
	plugin.getInfo().setScheduler(false);
	plugin.getInfo().setGameType(type);
	plugin.getInfo().setStarter(starter);

	// A null list keeps whatever categories are already stored in the game info.
	if (posibleQuestionCategories != null)
	    plugin.getInfo().setPosibleQuestionCategories(posibleQuestionCategories);

	if (posibleRewardCategories != null)
	    plugin.getInfo().setPosibleRewardCategories(posibleRewardCategories);

	// Cancelling first stops an older repeating task from firing alongside the one runMode
	// registers next.
	Bukkit.getServer().getScheduler().cancelTask(plugin.getInfo().getSchedulerId());

	runMode();

	return true;
    }
}
