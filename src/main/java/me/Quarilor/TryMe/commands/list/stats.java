/*
 * Shows one player's stats per game mode: the number of answers, the best time and the average
 * time. The target is the sender unless exactly one name is given. An online player is looked up
 * by Player object, any other by name, and a player that is missing or has id 0 gets the no-player
 * message. A line is sent for each mode that has answers, using the message keys registered in
 * getExtra.
 */
package me.Quarilor.TryMe.commands.list;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.Stats;
import me.Quarilor.TryMe.Constructors.TPlayer;
import me.Quarilor.TryMe.Locale.TLC;
import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.commands.CAnnotation;
import me.Quarilor.TryMe.commands.Cmd;

import net.Quarilor.CMILib.FileHandler.ConfigReader;
import net.Quarilor.CMILib.Locale.LC;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class stats implements Cmd {

    @Override
    public void getExtra(ConfigReader cR) {
        // Each key is a game mode's name in lower case, because perform builds the key with
        // toString().toLowerCase(); a mode with no matching key here has no default line. Modes
        // ending in "mode" show "tasks" instead of "answers" for the task modes.
        cR.get("qmode", "&eQuest: &2[answers] &eanswers, &6Best: &2[besttime]&6sec, &eAverage: &2[average]&esec");
        cR.get("fmode", "&eFlash: &2[answers] &eanswers, &6Best: &2[besttime]&6sec, &eAverage: &2[average]&esec");
        cR.get("dmode", "&eDecode: &2[answers] &eanswers, &6Best: &2[besttime]&6sec, &eAverage: &2[average]&esec");
        cR.get("mmode", "&eMath: &2[answers] &eanswers, &6Best: &2[besttime]&6sec, &eAverage: &2[average]&esec");
        cR.get("cmode", "&eCustom: &2[answers] &eanswers, &6Best: &2[besttime]&6sec, &eAverage: &2[average]&esec");
        cR.get("hmode", "&eHangMan: &2[answers] &eanswers, &6Best: &2[besttime]&6sec, &eAverage: &2[average]&esec");
        cR.get("pmode", "&eBPlace: &2[answers] &etasks, &6Best: &2[besttime]&6sec, &eAverage: &2[average]&esec");
        cR.get("bmode", "&eBBrake: &2[answers] &etasks, &6Best: &2[besttime]&6sec, &eAverage: &2[average]&esec");
        cR.get("kmode", "&eKill: &2[answers] &etasks, &6Best: &2[besttime]&6sec, &eAverage: &2[average]&esec");
        cR.get("emode", "&eEat: &2[answers] &etasks, &6Best: &2[besttime]&6sec, &eAverage: &2[average]&esec");
    }

    @Override
    @CAnnotation(priority = 100, info = "&eShow players stats", args = "(playername)", tab = { "playerName" }, explanation = {}, regVar = { 0, 1 }, consoleVar = { 1 })
    public boolean perform(TryMe tm, CommandSender sender, String[] args) {
        // With no arguments, or with two or more, the sender's own name is used; only a single
        // argument replaces it.
        String name = sender.getName();
        if (args.length == 1) {
            name = args[0];
        }

        TPlayer tp = null;
        if (Bukkit.getPlayer(name) != null) {
            tp = tm.getPlayerManager().getTPlayer(Bukkit.getPlayer(name));
        } else {
            tp = tm.getPlayerManager().getTPlayer(name);
        }

        // An id of 0 is treated the same as a missing player.
        if (tp == null || tp.getId() == 0) {
            LC.info_NoPlayer.sendMessage(sender);
            return true;
        }

        Stats s = tp.getStats();
        if (s == null) {
            TLC.stats_nouser.sendMessage(sender);
            return true;
        }
        // The stats take the name as typed, while the header shows the name stored on the player
        // record.
        s.setName(name);
        TLC.stats_header.sendMessage(sender, "[name]", tp.getName());
        // AMODE, NONE and any mode with zero or fewer answers are skipped, so a player who has
        // only played question mode gets the header and a single line.
        for (GameMode type : GameMode.values()) {
            if (type == GameMode.AMODE || type == GameMode.NONE || s.getAnswers(type) <= 0)
                continue;
            tm.sendMessage(this, sender, type.toString().toLowerCase(), "[answers]", s.getAnswers(type), "[besttime]", s.getBest(type), "[average]", s.getTime(type));
        }
        return true;
    }

}
