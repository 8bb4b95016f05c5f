/*
 * Starts and stops games by time of day and weekday from the configured Schedule list, then
 * re-arms itself as a delayed Bukkit task. Each pass first stops the running scheduled game if its
 * window has passed, then picks the first schedule whose window covers now. If no game is running
 * and enough players are online, it configures the shared GameType and starts that mode. The
 * previous task id is cancelled before the new one is stored, so one chain is kept.
 */
package me.Quarilor.TryMe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.GameType;
import me.Quarilor.TryMe.Constructors.Schedule;
import me.Quarilor.TryMe.Constructors.Starter;
import me.Quarilor.TryMe.Locale.TLC;
import me.Quarilor.TryMe.gameModes.GameModesUtil;

import org.bukkit.Bukkit;

public class ScheduleUtil {

    /**
     * -1 means no reward task has been scheduled yet.
     */
    private int rewardSchedId = -1;
    public TryMe plugin;

    public ScheduleUtil(TryMe plugin) {
	this.plugin = plugin;
    }

    public boolean scheduler() {
	if (!plugin.getInfo().isScheduler())
	    return true;

	Bukkit.getServer().getScheduler().cancelTask(plugin.getInfo().getAutoSchedulerId());

	SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
	String nowTime = df.format(new Date());

	// current time as a HHmmss number, compared against schedule bounds
	int now = 0;

	try {
	    // "14:05:30" becomes 140530; if parsing fails now stays 0. Schedule bounds must use the
	    // same HHmmss digits, e.g. "180000" for 18:00.
	    now = Integer.parseInt(nowTime.replace(":", ""));
	} catch (Throwable e) {
	    e.printStackTrace();
	}

	for (Schedule sc : plugin.getScheduler()) {
	    try {
		// A bound that is not a number throws, is printed, and that schedule is skipped.
		int until = Integer.parseInt(sc.GetUntil());
		List<String> days = sc.GetDays();
		// Lowercases the entries of the list GetDays returns so the weekday comparison ignores
		// case.
		for (int i = 0; i < days.size(); i++)
		    days.set(i, days.get(i).toLowerCase());

		if (now > until && plugin.getInfo().getSched() == sc) {
		    plugin.getInfo().stop();
		    break;
		}
	    } catch (Throwable e) {
		e.printStackTrace();
		continue;
	    }
	}

	String day = getWeekDay();

	Schedule foundSc = null;

	for (Schedule sc : plugin.getScheduler()) {
	    try {
		int from = Integer.parseInt(sc.GetFrom());
		int until = Integer.parseInt(sc.GetUntil());
		List<String> days = sc.GetDays();
		for (int i = 0; i < days.size(); i++)
		    days.set(i, days.get(i).toLowerCase());

		// From is inclusive and until exclusive: with 120000 to 130000, 125959 matches and 130000
		// does not. The first matching schedule in list order wins.
		if (now >= from && now < until && (days.contains(day.toLowerCase()) || days.contains("all"))) {
		    foundSc = sc;
		    break;
		}
	    } catch (Throwable e) {
		e.printStackTrace();
		continue;
	    }
	}

	if (foundSc != null) {
	    // Needs at least MinPlayersToRun players online; a game already running (type not NONE) is
	    // left alone.
	    if (Bukkit.getOnlinePlayers().toArray().length >= plugin.getConfigManager().MinPlayersToRun && plugin.getConfigManager().UseScheduler) {
		if (plugin.getInfo().getGameType() == GameMode.NONE) {
		    plugin.getUtilManager().Broadcast(TLC.info_prefix.getLocale() + TLC.info_PlayTimeStart.getLocale());
		    GameModesUtil modeManager = plugin.getGameModeManager();

		    modeManager.getPosibleRewardSections(foundSc.GetRewards());
		    GameMode mode = foundSc.GetMode();
		    GameType info = plugin.getInfo();
		    info.setReward();
		    info.setInterval(foundSc.getInterval());
		    info.setTimeForAnswer(foundSc.getTimeForAnswer());
		    info.setStarter(Starter.SCHED);
		    info.setGameType(mode);
		    info.setSched(foundSc);
		    // AMODE only takes the schedule's categories, if any; other modes load their questions
		    // now from the schedule's categories within that mode's category list.
		    switch (mode) {
		    case AMODE:
			info.clearQuestions();

			List<String> qc = foundSc.GetCategories();
			if (qc != null)
			    plugin.getInfo().setPosibleQuestionCategories(qc);
			break;
		    case NONE:
			break;
		    default:
			info.clearQuestions();
			modeManager.getPosibleSections(foundSc.GetCategories(), plugin.getGameInfo(mode).GetAllCategories());
			info.setQuestions(mode, modeManager.getQuestions(mode));
			break;
		    }

		    plugin.getGame(mode).runMode();
		}
	    }
	} else {
	    // This ends the game, its round task too, only once the current round has finished.
	    if (plugin.getConfigManager().UseScheduler && plugin.getInfo().getGameType() != GameMode.NONE && !plugin.getInfo().isStillRunning()) {
		plugin.getInfo().stop();
		plugin.getUtilManager().Broadcast(TLC.info_prefix.getLocale() + TLC.info_PlayTimeStop.getLocale());
	    }
	}

	// SchedulerInterval is in seconds and Bukkit runs 20 ticks per second, so 30 becomes a
	// 600-tick delay.
	plugin.getInfo().setAutoSchedulerId(
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin.getPlugin(), new Runnable() {
		    @Override
		    public void run() {
			scheduler();
		    }
		}, plugin.getConfigManager().SchedulerInterval * 20L));
	return true;
    }

    /**
     * Returns English day names; the scheduler compares them lowercased, so schedules may spell
     * days in any case.
     */
    public String getWeekDay() {
	Calendar c = Calendar.getInstance();
	switch (c.get(Calendar.DAY_OF_WEEK)) {
	case Calendar.MONDAY:
	    return "Monday";
	case Calendar.TUESDAY:
	    return "Tuesday";
	case Calendar.WEDNESDAY:
	    return "Wednesday";
	case Calendar.THURSDAY:
	    return "Thursday";
	case Calendar.FRIDAY:
	    return "Friday";
	case Calendar.SATURDAY:
	    return "Saturday";
	case Calendar.SUNDAY:
	    return "Sunday";
	default:
	    return "all";
	}
    }

    public int getMonthDay() {
	return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * While the scheduler is on, re-arms itself every 1200 ticks (60 seconds), cancelling any
     * pending copy first; once it is off, no new task is scheduled.
     */
    public boolean rewardscheduler() {
	if (plugin.getInfo().isScheduler()) {
	    if (rewardSchedId != -1) {
		Bukkit.getServer().getScheduler().cancelTask(rewardSchedId);
	    }

	    rewardSchedId = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		@Override
		public void run() {
		    rewardscheduler();
		}
	    }, 20L * 60);
	}
	return true;
    }

}
