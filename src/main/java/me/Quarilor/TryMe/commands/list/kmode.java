/*
 * Starts the entity-kill task mode by hand, with optional task and reward categories. It scans the
 * arguments for "-c" and "-r" flags, each taking the word after it, with "all" as the default for
 * both. Both values are turned into lists by the util manager and passed to the kill mode's
 * initializer with the MANUAL starter.
 */
package me.Quarilor.TryMe.commands.list;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.Starter;
import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.commands.CAnnotation;
import me.Quarilor.TryMe.commands.Cmd;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.command.CommandSender;

public class kmode implements Cmd {

    @Override
    public void getExtra(ConfigReader cR) {
    }

    @Override
    @CAnnotation(priority = 100, info = "&eEntity kill task game mode", args = "(-c KCat) (-r RCat)", tab = { "-c%%", "kcat", "-r%%", "rcat" }, explanation = {}, regVar = { 0, 2, 4 }, consoleVar = { 0, 2, 4 })
    public boolean perform(TryMe tm, CommandSender sender, String[] args) {
        // These defaults are kept when a flag is missing or is the last argument and has no value
        // after it.
        String category = "all";
        String rcategory = "all";

        int place = 0;
        // The value is the argument right after its flag, found through place as an index; for "-c
        // zombies -r rare" the category is "zombies" and the reward category is "rare". A repeated
        // flag overwrites the earlier value.
        for (String one : args) {
            if (one.equalsIgnoreCase("-c") && args.length > place + 1) {
                category = args[place + 1];
            }
            if (one.equalsIgnoreCase("-r") && args.length > place + 1) {
                rcategory = args[place + 1];
            }
            place++;
        }

        tm.getGame(GameMode.KMODE).initializeMode(sender, Starter.MANUAL, tm.getUtilManager().stringToList(category), tm.getUtilManager().stringToList(rcategory));
        return true;
    }
}
