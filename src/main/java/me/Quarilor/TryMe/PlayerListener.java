/*
 * Handles chat, sign, login and join events. Two chat handlers share the same logic at HIGHEST and
 * LOWEST priority, and the LowPriority setting picks which one acts, so a message is processed
 * once. Chat goes first to question editors, then, unless the Herochat channel is in use, to the
 * answer handler. Signs whose first line is [tryme] are registered and then shown through sign and
 * hologram refreshes, and breaking a sign unregisters it. Login schedules pending rewards and
 * records the player, and join runs a version check.
 */
package me.Quarilor.TryMe;

import java.util.ArrayList;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.PendingRewards;
import me.Quarilor.TryMe.Locale.TLC;

import net.Quarilor.CMILib.Util.CMIVersionChecker;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerListener implements Listener {

	public TryMe plugin;

	public PlayerListener(TryMe plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerChatHighest(AsyncPlayerChatEvent event) {
		// An already cancelled message is still handled when MineverseChat is present.
		if (event.isCancelled() && !plugin.getMineverseChatPresent())
			return;
		// Acts only when LowPriority is off; onPlayerChatLowest handles the other case.
		if (plugin.getConfigManager().LowPriority)
			return;

		Player player = event.getPlayer();
		if (!plugin.getQuestionEditorManager().getEditorList().isEmpty()) {
			// A message taken by a question editor is consumed there and kept out of chat.
			if (plugin.getQuestionEditorManager().CheckForEditors(player, event.getMessage())) {
				event.setCancelled(true);
				return;
			}
		}
		// With the Herochat channel in use, answers come in through HeroChatEvent instead.
		if (plugin.getConfigManager().UseHeroChatChanel && plugin.getHerochatPresent())
			return;

		if (plugin.getUtilManager().disabledWorld(player.getWorld()))
			return;

		// For a message that ifCorrect accepts, recipients who hide questions are removed. The
		// loop walks a copy so that entries can be removed from the live recipient set.
		if (plugin.getUtilManager().ifCorrect(event.getMessage())) {
			ArrayList<Player> list = new ArrayList<Player>(event.getRecipients());
			for (Player pl : list) {
				if (!plugin.getUtilManager().isQuestionsVisible(pl.getUniqueId())) {
					event.getRecipients().remove(pl);
				}
			}
		}

		// The message is cancelled when ChatListener returns false.
		if (!plugin.getUtilManager().ChatListener(player, event.getMessage())) {
			event.setCancelled(true);
		}
	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerChatLowest(AsyncPlayerChatEvent event) {
		if (event.isCancelled() && !plugin.getMineverseChatPresent())
			return;
		// Acts only when LowPriority is on; otherwise onPlayerChatHighest handles the message.
		if (!plugin.getConfigManager().LowPriority)
			return;

		Player player = event.getPlayer();
		if (!plugin.getQuestionEditorManager().getEditorList().isEmpty()) {
			if (plugin.getQuestionEditorManager().CheckForEditors(player, event.getMessage())) {
				event.setCancelled(true);
				return;
			}
		}
		if (plugin.getConfigManager().UseHeroChatChanel && plugin.getHerochatPresent())
			return;

		if (plugin.getUtilManager().disabledWorld(player.getWorld()))
			return;

		if (plugin.getUtilManager().ifCorrect(event.getMessage())) {
			ArrayList<Player> list = new ArrayList<Player>(event.getRecipients());
			for (Player pl : list) {
				if (!plugin.getUtilManager().isQuestionsVisible(pl.getUniqueId())) {
					event.getRecipients().remove(pl);
				}
			}
		}

		if (!plugin.getUtilManager().ChatListener(player, event.getMessage())) {
			event.setCancelled(true);
		}
	}

	/**
	 * At MONITOR with ignoreCancelled, only breaks that actually go through reach signDelete, and
	 * every broken sign block is passed on.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onSignDestroy(BlockBreakEvent event) {

		Player player = event.getPlayer();
		Block block = event.getBlock();

		if (!(block.getState() instanceof Sign))
			return;

		plugin.getSignDBManager().signDelete(player, block);
	}

	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void onSignChange(SignChangeEvent event) {

		final Player player = event.getPlayer();
		// The first sign line must read [tryme], ignoring colour codes and case.
		if (!ChatColor.stripColor(event.getLine(0)).equalsIgnoreCase(ChatColor.stripColor("[tryme]")))
			return;
		if (!event.getPlayer().hasPermission("tryme.signs")) {
			event.setCancelled(true);
			TLC.Signs_NoPerm.sendMessage(player);
			return;
		}

		// The second to fourth sign lines give the game mode, table and order.
		final GameMode mode = GameMode.getGameType(ChatColor.stripColor(event.getLine(1)));
		String table = ChatColor.stripColor(event.getLine(2));
		String order = ChatColor.stripColor(event.getLine(3));

		if (plugin.getSignDBManager().signCreate(event.getBlock(), mode, table, order)) {
			event.setLine(0, "");
			event.setLine(1, "");
			event.setLine(2, "");
			event.setLine(3, "");
			// Deferred by one tick so the refresh runs after this event has finished and its sign
			// text is applied.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				@Override
				public void run() {
					plugin.getSignDBManager().signUpdate(mode);
					plugin.getHologramManager().holoUpdate(mode);
				}
			}, 1L);
			// The success message is sent right away, before the deferred refresh runs.
			TLC.Signs_SucessfulyCreated.sendMessage(player);
		} else {
			TLC.Signs_Incorrect.sendMessage(player);
		}
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onPlayerLogin(PlayerLoginEvent event) {
		if (plugin.getPendingRewards().isEmpty())
			return;
		Player player = event.getPlayer();
		if (plugin.getUtilManager().disabledWorld(player.getWorld()))
			return;

		// Each pending record for this player gets its own delayed payout; that task checks again
		// that the player is online.
		for (PendingRewards pr : plugin.getPendingRewards()) {
			if (!pr.getUUID().equals(player.getUniqueId()))
				continue;
			plugin.getDailyRewardManager().GiveRewardWithDelay(pr);
		}
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onPlayerLoginRecordNew(PlayerLoginEvent event) {
		// Records the player in PlayerManager, which adds the player to the database if new.
		TryMe.getInstance().getPlayerManager().addNew(event.getPlayer());
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		// Checking for new updates
		if (event.getPlayer().hasPermission("tryme.versioncheck"))
			CMIVersionChecker.VersionCheck(event.getPlayer(), 3330, TryMe.getInstance().getDescription());
	}
}
