/*
 * A sub-command: perform runs it with the words after its name and returns false to have usage
 * shown.
 */
package me.Quarilor.TryMe.commands;

import me.Quarilor.TryMe.TryMe;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.command.CommandSender;

public interface Cmd {

	public boolean perform(TryMe plugin, CommandSender sender, String[] args);

	public void getExtra(ConfigReader cr);
}
