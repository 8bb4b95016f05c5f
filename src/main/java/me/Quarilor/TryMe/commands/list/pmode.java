/*
 * Starts the block-place task mode by hand. An optional task category follows "-c" and a reward
 * category follows "-r", and both fall back to "all". Each is converted to a list by the util
 * manager before the place mode is initialized with the MANUAL starter.
 */
package me.Quarilor.TryMe.commands.list;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.Starter;
import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.commands.CAnnotation;
import me.Quarilor.TryMe.commands.Cmd;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.command.CommandSender;

public class pmode implements Cmd {

    @Override
    public void getExtra(ConfigReader cR) {
    }

    @Override
    @CAnnotation(priority = 100, info = "&eBlock place task game mode", args = "(-c PCat) (-r RCat)", tab = { "-c%%", "pcat", "-r%%", "rcat" }, explanation = {}, regVar = { 0, 2, 4 }, consoleVar = { 0, 2, 4 })
    public boolean perform(TryMe tm, CommandSender sender, String[] args) {
        String category = "all";
        String rcategory = "all";

        int place = 0;
        // The place counter indexes the argument after each flag; for "-c wool" the category
        // becomes "wool". A trailing flag with nothing after it leaves its default, and the last
        // of several repeats is kept.
        for (String one : args) {
            if (one.equalsIgnoreCase("-c") && args.length > place + 1) {
                category = args[place + 1];
            }
            if (one.equalsIgnoreCase("-r") && args.length > place + 1) {
                rcategory = args[place + 1];
            }
            place++;
        }

        tm.getGame(GameMode.PMODE).initializeMode(sender, Starter.MANUAL, tm.getUtilManager().stringToList(category), tm.getUtilManager().stringToList(rcategory));
        return true;
    }
}
