/*
 * Refreshes the signs of one game mode on demand, by passing the mode named in the first argument
 * to the sign database manager. The update message is sent only when that call returns true.
 */
package me.Quarilor.TryMe.commands.list;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Locale.TLC;
import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.commands.CAnnotation;
import me.Quarilor.TryMe.commands.Cmd;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.command.CommandSender;

public class signupdate implements Cmd {

    @Override
    public void getExtra(ConfigReader cR) {
    }

    @Override
    @CAnnotation(priority = 100, info = "&eUpdate signs manually by game mode", args = "[gamemode]", tab = { "gamemode" }, explanation = {}, regVar = { 1 }, consoleVar = { 1 })
    public boolean perform(TryMe tm, CommandSender sender, String[] args) {
        if (tm.getSignDBManager().signUpdate(GameMode.getGameType(args[0]))) {
            TLC.Signs_Update.sendMessage(sender);
        }
        return true;
    }
}
