/*
 * Refreshes the holograms of one game mode on demand, by passing the mode named in the first
 * argument to the hologram manager. It stops with a red message if CMI is absent, and confirms to
 * the sender only when the manager reports that the update succeeded.
 */
package me.Quarilor.TryMe.commands.list;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Locale.TLC;
import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.commands.CAnnotation;
import me.Quarilor.TryMe.commands.Cmd;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class holoupdate implements Cmd {

    @Override
    public void getExtra(ConfigReader cR) {
    }

    @Override
    @CAnnotation(priority = 100, info = "&eUpdate holograms manually by game mode", args = "[gamemode]", tab = { "gamemode" }, explanation = {}, regVar = { 1 }, consoleVar = { 1 })
    public boolean perform(TryMe tm, CommandSender sender, String[] args) {
        if (!tm.isCMIPresent()) {
            sender.sendMessage(ChatColor.RED + "This feature requires CMI");
            return true;
        }
        // The argument is turned into a game mode before the call, and the update message is sent
        // only on a true result.
        if (tm.getHologramManager().holoUpdate(GameMode.getGameType(args[0]))) {
            TLC.Holo_Update.sendMessage(sender);
        }
        return true;
    }
}
