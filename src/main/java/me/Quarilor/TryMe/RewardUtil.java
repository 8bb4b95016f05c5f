/*
 * Carries out a player's reward: money, items, console commands, private messages and broadcasts,
 * with each "[player]" in the configured text replaced by the player's name and colour codes
 * translated by CMIChatColor. The Make* helpers do one kind of action for a list of strings, while
 * giveReward does every kind from a Reward in a fixed order. Each method returns true.
 */
package me.Quarilor.TryMe;

import java.util.ArrayList;
import java.util.List;

import me.Quarilor.TryMe.Constructors.Reward;
import me.Quarilor.TryMe.Locale.TLC;

import net.Quarilor.CMILib.Colors.CMIChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RewardUtil {

    private TryMe plugin;

    public RewardUtil(TryMe plugin) {
	this.plugin = plugin;
    }

    public boolean MakeCommand(Player player, List<String> Commands) {
	for (String command : Commands) {
	    // Reassigning the loop variable changes only the local string; the caller's list keeps its
	    // "[player]" placeholders.
	    command = command.replace("[player]", player.getName());
	    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
	}
	return true;
    }

    public boolean MakeBroadcast(Player player, List<String> Messages) {
	for (String message : Messages) {
	    message = message.replace("[player]", player.getName());
	    plugin.getUtilManager().Broadcast(CMIChatColor.translate(message));
	}
	return true;
    }

    public boolean MakeMessage(Player player, List<String> Messages) {
	for (String message : Messages) {
	    message = message.replace("[player]", player.getName());
	    player.sendMessage(CMIChatColor.translate(message));
	}
	return true;
    }

    /**
     * Money is paid only when positive and the Vault economy is enabled.
     */
    public boolean giveReward(Player player, Reward reward, boolean broadcast) {

	if (reward.GetMoney() > 0 && plugin.useVaultEcon) {
	    plugin.SetMoney(player, reward.GetMoney());
	}

	for (ItemStack I : reward.GetItems()) {
	    // Working on a clone keeps the stored reward item unchanged, so its lore placeholders
	    // remain for the next winner.
	    ItemStack item = I.clone();
	    if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
		ItemMeta iMeta = item.getItemMeta();
		List<String> lore = new ArrayList<String>();
		for (String line : iMeta.getLore()) {
		    lore.add(CMIChatColor.translate(line.replace("[player]", player.getName())));
		}
		iMeta.setLore(lore);
		item.setItemMeta(iMeta);
	    }
	    player.getInventory().addItem(item);
	    player.getPlayer().updateInventory();
	}

	for (String command : reward.GetCommands()) {
	    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("[player]", player.getName()));
	}

	for (String message : reward.GetPrivatemessage()) {
	    player.sendMessage(CMIChatColor.translate(message.replace("[player]", player.getName())));
	}

	// The reward's own broadcasts replace the generic localized one, which is sent only when the
	// reward has none and broadcast is true.
	if (!reward.GetBroadcasts().isEmpty()) {
	    for (String message : reward.GetBroadcasts()) {
		plugin.getUtilManager().Broadcast(CMIChatColor.translate(message.replace("[player]", player.getName())));
	    }
	} else if (broadcast)
	    plugin.getUtilManager().Broadcast(TLC.info_RewardBroadcast.getLocale("[player]", player.getName()));

	return true;
    }
}
