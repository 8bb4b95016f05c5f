/*
 * Creates a hologram showing a top list at the sender's current location, for one game mode, one
 * ranked value (answers, average or best time), a sort order and a line count. The CMI presence
 * check runs first and stops the command with a red message if CMI is absent. The three text
 * arguments are turned into their enum values and passed, with the location and the line count, to
 * the hologram manager. A success message is sent only when the manager reports that it created
 * the hologram.
 */
package me.Quarilor.TryMe.commands.list;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.Order;
import me.Quarilor.TryMe.Constructors.TableType;
import me.Quarilor.TryMe.Locale.TLC;
import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.commands.CAnnotation;
import me.Quarilor.TryMe.commands.Cmd;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class holocreate implements Cmd {

    @Override
    public void getExtra(ConfigReader cR) {
    }

    @Override
    @CAnnotation(priority = 100, info = "&eCreate hologram for top list. CMI plugin required", args = "[gamemode] [answers/average/besttime] [ASC/DESC] [lineCount]", tab = { "gamemode", "answers%%average%%besttime", "asc%%desc", "10%%" }, explanation = {}, regVar = { 4 }, consoleVar = { 666 })
    public boolean perform(TryMe tm, CommandSender sender, String[] args) {
        if (!tm.isCMIPresent()) {
            sender.sendMessage(ChatColor.RED + "This feature requires CMI");
            return true;
        }
        GameMode gt = GameMode.getGameType(args[0]);
        TableType tt = TableType.getType(args[1]);
        Order o = Order.getType(args[2]);
        int limit = 10;
        // The line count stays at 10 when the fourth argument is missing or is not a whole number,
        // since the index and parse exceptions are both caught and ignored; for example "5" gives
        // 5 and "abc" gives 10.
        try {
            limit = Integer.parseInt(args[3]);
        } catch (Exception | Error e) {
        }
        Location location = ((Player) sender).getLocation();
        // The success message depends on the manager's boolean result; when it returns false,
        // nothing is sent here.
        if (tm.getHologramManager().createHologramTopList(location, gt, tt, o, limit)) {
            TLC.Holo_SucessfulyCreated.sendMessage(sender);
        }
        return true;
    }

}
