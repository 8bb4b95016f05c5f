/*
 * A game mode that initializeMode sets up from the sender, the starter and its question and reward
 * categories, and that runMode runs.
 */
package me.Quarilor.TryMe.Constructors;

import java.util.List;

import org.bukkit.command.CommandSender;

public interface ModeInterface {

	public boolean runMode();

	public boolean initializeMode(CommandSender sender, Starter starter, List<String> questionCats, List<String> rewardCats);
}
