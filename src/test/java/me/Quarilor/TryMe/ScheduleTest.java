package me.Quarilor.TryMe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.GameType;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Scheduler, daily rewards and the startup command; each test starts its own server. */
class ScheduleTest extends ServerTestBase {

	@AfterEach
	void stop() {
		server.stop();
	}

	static GameType info() {
		return TryMe.getInstance().getInfo();
	}

	/** Waits past the hour's end when close to it, so a window ending soon does not cross midnight and an announce minute stays whole. */
	static void awayFromHourEnd() throws InterruptedException {
		LocalTime t = LocalTime.now();
		if (t.getMinute() == 59 && t.getSecond() >= 45)
			Thread.sleep((61 - t.getSecond()) * 1000L);
	}

	static String hhmmss(LocalTime t) {
		return t.format(DateTimeFormatter.ofPattern("HHmmss"));
	}

	static void writeSchedule(String yml) throws Exception {
		Files.writeString(new File(dir, "plugins/TryMe/Schedule.yml").toPath(), yml);
	}

	/** Today's week day is written capitalised, as in "WeekDays: [Friday]". */
	static void writeDaily(LocalTime announceOn) throws Exception {
		String today = TryMe.getInstance().getScheduleManager().getWeekDay();
		writeSchedule("DailySchedules:\n  Today:\n    AnnounceOn: '" + hhmmss(announceOn) + "'\n    WeekDays: [" + today + "]\n    MonthDays: [All]\n    Mode: qmode\n"
				+ "    RewardTimeRange: 10\n    Top: 3\n    BroadcastMessage: ['Best: [1name] ([1points]), [2name] ([2points]), [3name] ([3points])']\n"
				+ "    Rewards: {1: First, 2: Second, 3: Second}\n");
	}

	/** Starts with a schedule window from midnight until some seconds from now and returns its end. */
	static LocalTime startWindow(int seconds, String mode, String category, String reward, int interval, int timeForAnswer, Object... config) throws Exception {
		start("Vault", config);
		server.stop();
		awayFromHourEnd();
		LocalTime until = LocalTime.now().plusSeconds(seconds).withNano(0);
		writeSchedule("Schedules:\n  Now:\n    From: '000000'\n    Until: '" + hhmmss(until) + "'\n    Days: [all]\n    Mode: " + mode + "\n    Categories: [" + category
				+ "]\n    Rewards: [" + reward + "]\n    Interval: " + interval + "\n    TimeForAnswer: " + timeForAnswer + "\n");
		restart("Vault");
		return until;
	}

	/** Sleeps until the window's end second has passed (the server checks meanwhile too), then runs a scheduler check. */
	static void checkAfter(LocalTime until) throws InterruptedException {
		server.clearOutput();
		Thread.sleep(Math.max(0, Duration.between(LocalTime.now(), until.plusSeconds(1)).toMillis()));
		server.run("tick 20");
	}

	@Test
	void schedulerRunsTheScheduledGameInItsWindowWithEnoughPlayers() throws Exception {
		LocalTime until = startWindow(4, "mmode", "Hard", "Diamonds", 5, 3, "Scheduler.Use", true, "Scheduler.CheckInterval", 1, "Game.MinPlayersToRun", 2);
		// one player is too few, and a stopped scheduler starts nothing
		run("join Alex", "tick 20");
		assertEquals(GameMode.NONE, info().getGameType());
		run("tryme stopsc", "join Bob", "tick 40");
		expect("Scheduler has been stoped.");
		assertEquals(GameMode.NONE, info().getGameType());
		run("tryme startsc");
		expect("Scheduler has been started.");
		expect("[Bob] [TryMe] Quiz game have been started!");
		expect("[Bob] [TryMe] You have 3 sec to answer!");
		assertEquals(GameMode.MMODE, info().getGameType());
		assertEquals("Hard", info().getQuestion().getCategory());
		assertEquals(5, info().getInterval());
		run("Alex: " + answer(), "tick 2");
		expect("Alex won a diamond!");
		checkAfter(until);
		assertEquals(GameMode.NONE, info().getGameType());
		run("tick 120");
		expectNot("Solve ");
	}

	/** An all-mode round must not turn the scheduler off, and a game whose schedule was reloaded ends with its round task. */
	@Test
	void scheduledAllModeEndsAfterItsWindowAlsoAfterAReload() throws Exception {
		LocalTime until = startWindow(3, "amode", "all", "all", 60, 1, "Scheduler.Use", true, "Scheduler.CheckInterval", 1);
		run("join Alex", "tick 20");
		expect("[Alex] [TryMe] Quiz game have been started!");
		assertEquals(GameMode.AMODE, info().getGameType());
		run("tryme reload");
		checkAfter(until);
		expect("[Alex] [TryMe] Quiz game have been stoped!");
		run("tick 1300");
		expectNot("sec to answer!");
	}

	@Test
	void dailyRewardsPayTheTopPlayersAndAnOfflineWinnerAfterLogin() throws Exception {
		start("Vault", "Scheduler.DailyRewards", true);
		run("join Alex", "join Bob", "join Carl");
		for (String p : new String[] { "Carl", "Alex", "Carl" }) {
			run("tryme qmode -r Coins");
			run(p + ": " + answer(), "tick 2");
			expect(p + " wins after");
		}
		run("quit Carl");
		awayFromHourEnd();
		writeDaily(LocalTime.now());
		run("tryme reload", "tick 20");
		expect("[broadcast] Best: Carl (2), Alex (1), N/A (0)");
		expect("[Vault] Alex balance: 60.0");
		expectNot("Carl balance");
		File pending = new File(dir, "plugins/TryMe/PendingRewards.yml");
		List<String> saved = YamlConfiguration.loadConfiguration(pending).getStringList("PendingRewards");
		assertEquals(1, saved.size());
		assertTrue(saved.get(0).endsWith(";qmode;1;Today"), saved.get(0));
		// the hold against a second announce is not kept over a restart
		writeDaily(LocalTime.now().plusHours(2));
		server.stop();
		restart("Vault");
		run("join Carl", "tick 2300");
		expectNot("Carl balance");
		run("tick 100");
		expect("[Vault] Carl balance: 100.0");
		assertEquals(List.of(), YamlConfiguration.loadConfiguration(pending).getStringList("PendingRewards"));
	}

	@Test
	void startupCommandRunsAsTheConsoleAtStart() throws Exception {
		start("Vault", "Startup.Enable", true, "Startup.Command", "tryme mmode -c Hard");
		assertEquals(GameMode.MMODE, info().getGameType());
		assertEquals("Hard", info().getQuestion().getCategory());
	}
}
