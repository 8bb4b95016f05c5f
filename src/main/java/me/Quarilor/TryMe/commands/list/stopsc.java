/*
 * Handles a command that stops only the automatic scheduler: it cancels the task stored as the
 * auto-scheduler id, turns the scheduler flag off and sends its "stoped" message.
 */
package me.Quarilor.TryMe.commands.list;

import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.commands.CAnnotation;
import me.Quarilor.TryMe.commands.Cmd;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class stopsc implements Cmd {

    @Override
    public void getExtra(ConfigReader c) {
	// Declares the "stoped" key with its default text; perform sends it through
	// plugin.sendMessage(this, ...), and stop sends it by the "stopsc" name.
	c.get("stoped", "&4Scheduler has been stoped.");
    }

    @SuppressWarnings("deprecation")
    @Override
    @CAnnotation(priority = 100, info = "&eStop scheduler", args = "", tab = "", explanation = {}, regVar = 0, consoleVar = 0)
    public boolean perform(TryMe plugin, CommandSender sender, String[] args) {
	Bukkit.getServer().getScheduler().cancelTask(plugin.getInfo().getAutoSchedulerId());
	plugin.getInfo().setScheduler(false);
	plugin.sendMessage(this, sender, "stoped");
	return true;
    }

}
