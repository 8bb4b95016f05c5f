/*
 * Polls once a second for a daily schedule whose weekday, month day and announce time match the
 * current clock, then pays out rewards to the top players of that schedule's game mode.
 * rewardscheduler re-arms itself with a delayed task and keeps that task's id so the next call can
 * cancel it. When a schedule matches, it is put on a short cooldown and passed to GiveReward, and
 * polling runs again at once. GiveReward fills the broadcast placeholders, gives online winners a
 * random reward for their place and queues offline winners as pending rewards, which
 * GiveRewardWithDelay pays later once the player is online.
 */
package me.Quarilor.TryMe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.Quarilor.TryMe.Constructors.DailySchedule;
import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.PendingRewards;
import me.Quarilor.TryMe.Constructors.Reward;
import me.Quarilor.TryMe.Constructors.TPlayer;

import net.Quarilor.CMILib.Colors.CMIChatColor;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class DailyRewardsUtil {

	/**
	 * Id of the scheduled polling task, or -1 when none has been scheduled, so the first poll has
	 * nothing to cancel.
	 */
	private int rewardSchedID = -1;
	public TryMe plugin;

	public DailyRewardsUtil(TryMe plugin) {
		this.plugin = plugin;
	}

	public void rewardscheduler() {
		if (rewardSchedID != -1) {
			Bukkit.getServer().getScheduler().cancelTask(rewardSchedID);
		}

		// Current time as an HHmmss integer, so 14:05:30 becomes 140530 and can be compared
		// numerically with the announce time.
		int time = Integer.valueOf(new SimpleDateFormat("HH:mm:ss").format(new Date()).replace(":", ""));
		String week = plugin.getScheduleManager().getWeekDay();
		String month = String.valueOf(plugin.getScheduleManager().getMonthDay());

		DailySchedule schedule = null;

		for (DailySchedule one : plugin.getDailyScheduler()) {

			// A schedule that fired recently is skipped until its cooldown time has passed.
			if (one.GetDontCheckUntil() > System.currentTimeMillis())
				continue;

			int time2 = Integer.valueOf(one.GetAnnounceOn());
			List<String> checkWeekDays = one.GetWeekDays();
			List<String> checkMonthDays = one.GetMonthDays();

			// Each day list must contain the lowercase day or "all". The time window is time2 up
			// to time2 + 100 in HHmmss units, which is one minute: an announce time of 140500
			// matches 140500 through 140559.
			if ((checkWeekDays.contains(week.toLowerCase()) || checkWeekDays.contains("all")) && (checkMonthDays.contains(month.toLowerCase()) || checkMonthDays.contains("all")) && time >= time2 && time < (time2 + 100)) {
				schedule = one;
				break;
			}
		}

		if (schedule != null) {
			plugin.getDailyScheduler().remove(schedule);

			// The 90-second cooldown outlasts the one-minute match window, so the schedule does
			// not fire twice within the same window.
			schedule.setDontCheckUntil(System.currentTimeMillis() + 90000L);

			plugin.getDailyScheduler().add(schedule);
			GiveReward(schedule);
			// Polling again immediately lets another schedule that is due at the same time fire
			// without a wait; that call also re-arms the timer.
			rewardscheduler();
			return;
		}

		// 20 ticks is one second at the normal server tick rate.
		rewardSchedID = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run() {
				rewardscheduler();
			}
		}, 20L);
	}

	public boolean GiveReward(DailySchedule schedule) {

		// Winners are read from the DAO for the schedule's mode since now minus the range in
		// minutes; a range of 60 looks back 3,600,000 ms.
		Map<Integer, Integer> list = plugin.getDao().getWinnerlist(schedule.GetMode(), System.currentTimeMillis() - schedule.GetRewardTimeRange() * 60000L);
		if (list == null)
			return false;

		// Place counter starting at 1. It only advances for entries that resolve to a player, so
		// skipped entries do not use up a place.
		int i = 1;
		List<String> broadcast = schedule.GetBroadcastMessage();
		for (Map.Entry<Integer, Integer> winner : list.entrySet()) {

			if (i > schedule.GetTop()) {
				break;
			}

			TPlayer tp = plugin.getPlayerManager().getTPlayer(winner.getKey());

			if (tp.getUuid() == null)
				continue;
			OfflinePlayer of = Bukkit.getOfflinePlayer(tp.getUuid());

			if (of == null)
				continue;

			int row = 0;
			for (String line : broadcast) {
				// For place 1 this replaces [1name] and [1points] in every broadcast line.
				broadcast.set(row, line.replace("[" + i + "name]", of.getName()).replace("[" + i + "points]", String.valueOf(winner.getValue())));
				row++;
			}

			// Online winners get a reward picked at random from the list for their place. Offline
			// winners get a pending record with mode, place, schedule name and UUID.
			if (of.isOnline()) {
				ArrayList<Reward> rewardList = schedule.GetRewardList().get(i);
				Reward reward = rewardList.get(plugin.getRandom().nextInt(rewardList.size()));
				plugin.getRewardManager().giveReward((Player) of, reward, false);
			} else {
				PendingRewards pr = new PendingRewards();
				pr.setMode(GameMode.getGameType(schedule.GetMode()));
				pr.setPlace(i);
				pr.setSchedulerName(schedule.GetName());
				pr.setUUID(tp.getUuid());

				plugin.getPendingRewards().add(pr);
			}
			i = i + 1;
		}

		// Places without a winner are filled with N/A and 0. With a top of 3 and one winner,
		// places 2 and 3 get these values.
		while (i <= schedule.GetTop()) {
			int row = 0;
			for (String line : broadcast) {
				broadcast.set(row, line.replace("[" + i + "name]", "N/A").replace("[" + i + "points]", "0"));
				row++;
			}
			i = i + 1;
		}

		for (String line : broadcast) {
			Bukkit.broadcastMessage(CMIChatColor.translate(line));
		}

		plugin.getConfigManager().savePendingRewards();
		return false;
	}

	/**
	 * Pays a pending reward after 2400 ticks, which is two minutes at 20 ticks per second. It
	 * first checks that the record is still pending and that the player is online, then finds the
	 * schedule by name ignoring case. It pays a random reward for the stored place, removes the
	 * record and saves. If no schedule matches, the console is told instead.
	 */
	public void GiveRewardWithDelay(final PendingRewards rewardInfo) {
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run() {
				if (!plugin.getPendingRewards().contains(rewardInfo))
					return;

				Player player = Bukkit.getPlayer(rewardInfo.getUUID());

				if (player == null)
					return;
				if (!player.isOnline())
					return;

				boolean found = false;
				for (DailySchedule one : plugin.getDailyScheduler()) {
					if (!one.GetName().equalsIgnoreCase(rewardInfo.getSchedulerName()))
						continue;
					ArrayList<Reward> rewardList = one.GetRewardList().get(rewardInfo.getPlace());

					Reward reward = rewardList.get(plugin.getRandom().nextInt(rewardList.size()));
					plugin.getRewardManager().giveReward(player, reward, false);
					plugin.getPendingRewards().remove(rewardInfo);
					plugin.getConfigManager().savePendingRewards();
					found = true;
					break;

				}
				if (!found) {
					Bukkit.getConsoleSender().sendMessage(CMIChatColor.translate("&4Cant find reward category for daily rewards by name of: " + rewardInfo.getSchedulerName()));
					Bukkit.getConsoleSender().sendMessage(CMIChatColor.translate("&4Plz update your reward file to have this reward!"));
				}
			}
		}, 2400L);
	}
}
