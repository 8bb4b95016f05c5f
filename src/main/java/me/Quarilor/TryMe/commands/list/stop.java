/*
 * Handles a command that halts every quiz at once. It sets the shared game info to no mode with a
 * manual starter and cancels the repeating task stored as the scheduler id. When the
 * auto-scheduler flag was on, it also clears the flag and reports this with the stopsc command's
 * message.
 */
package me.Quarilor.TryMe.commands.list;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.Starter;
import me.Quarilor.TryMe.Locale.TLC;
import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.commands.CAnnotation;
import me.Quarilor.TryMe.commands.Cmd;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class stop implements Cmd {

    @Override
    public void getExtra(ConfigReader c) {
    }

    @SuppressWarnings("deprecation")
    @Override
    @CAnnotation(priority = 100, info = "&eStops all game modes", args = "", tab = "", explanation = {}, regVar = 0, consoleVar = 0)
    public boolean perform(TryMe plugin, CommandSender sender, String[] args) {
	plugin.getInfo().setGameType(GameMode.NONE);
	plugin.getInfo().setStarter(Starter.MANUAL);
	Bukkit.getServer().getScheduler().cancelTask(plugin.getInfo().getSchedulerId());
	if (plugin.getInfo().isScheduler()) {
	    plugin.getInfo().setScheduler(false);
	    // Reuses the "stoped" text declared by stopsc, so both commands report a stopped scheduler
	    // with the same wording.
	    plugin.sendMessage("stopsc", sender, "stoped");
	}
	TLC.info_PluginStoped.sendMessage(sender);
	return true;
    }

}
