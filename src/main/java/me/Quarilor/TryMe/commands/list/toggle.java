/*
 * Flips whether quiz questions are shown to one player, who is the sender by default or the player
 * named in args[0]. The name is matched against online players first and stored player records
 * second to get a UUID. Changing anyone but yourself needs the toggle.others permission.
 */
package me.Quarilor.TryMe.commands.list;

import java.util.UUID;

import me.Quarilor.TryMe.Constructors.TPlayer;
import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.commands.CAnnotation;
import me.Quarilor.TryMe.commands.Cmd;

import net.Quarilor.CMILib.FileHandler.ConfigReader;
import net.Quarilor.CMILib.Locale.LC;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class toggle implements Cmd {

	@Override
	public void getExtra(ConfigReader c) {
		c.get("enabled", "&eQuestions are visible now");
		c.get("disabled", "&6Questions are invisible now");
	}

	@Override
	@CAnnotation(priority = 100, info = "&eToggle question visibility", args = "(playerName)", explanation = {}, regVar = {0, 1}, consoleVar = 1, tab = "playerName")
	public boolean perform(TryMe plugin, CommandSender sender, String[] args) {
		// Console and other non-player senders have no default target, so they must name one or
		// get the no-player message.
		String name = sender instanceof Player ? sender.getName() : null;
		if (args.length > 0) {
			name = args[0];
		}
		if (name == null) {
			LC.info_NoPlayer.sendMessage(sender);
			return true;
		}
		UUID uuid = null;
		Player p = Bukkit.getPlayer(name);
		if (p == null) {
			TPlayer dp = plugin.getPlayerManager().getTPlayer(name);
			if (dp != null) {
				uuid = dp.getUuid();
			}
		} else {
			uuid = p.getUniqueId();
		}

		if (uuid == null) {
			LC.info_NoPlayer.sendMessage(sender);
			return true;
		}

		// Target may be offline, in which case only the stored name is known
		if (!sender.getName().equalsIgnoreCase(p != null ? p.getName() : name)) {
			// Example: Alex runs it with the argument Steve; the names differ, so without
			// tryme.command.toggle.others the command ends here and nothing is toggled.
			if (!plugin.getUtilManager().hasPermission(sender, "tryme.command.toggle.others", true)) {
				return true;
			}
		}

		// The toggle call returns the new state: true picks the "enabled" message and false the
		// "disabled" one.
		plugin.sendMessage(this, sender, plugin.getUtilManager().changeDisabledQuestionVisibility(uuid) ? "enabled" : "disabled");

		return true;
	}

}
