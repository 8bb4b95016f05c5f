/*
 * Skips straight to the next round of the running game. With no game running, it sends the usage
 * of every mode command instead, each usage name being the mode's short name plus "mode", and
 * leaving out AMODE and NONE. With a game running, it cancels the task whose id is stored in the
 * info object and has that mode run its next round at once.
 */
package me.Quarilor.TryMe.commands.list;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.commands.CAnnotation;
import me.Quarilor.TryMe.commands.Cmd;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class next implements Cmd {

    @Override
    public void getExtra(ConfigReader cR) {
    }

    @Override
    @CAnnotation(priority = 100, info = "&eGives next question/string/code", args = "", tab = { "" }, explanation = {}, regVar = { 0 }, consoleVar = { 0 })
    public boolean perform(TryMe tm, CommandSender sender, String[] args) {
        GameMode qt = tm.getInfo().getGameType();
        if (qt == GameMode.NONE) {
            for (GameMode type : GameMode.values()) {
                if (type != GameMode.AMODE && type != GameMode.NONE) {
                    tm.getCMDManager().sendUsage(sender, type.getShortName() + "mode");
                }
            }
        } else {
            // The stored task is cancelled before runMode, so the round starts right away and is
            // not also started by that pending task.
            Bukkit.getServer().getScheduler().cancelTask(tm.getInfo().getSchedulerId());
            tm.getGame(qt).runMode();
        }
        return true;
    }

}
