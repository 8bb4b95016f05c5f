/*
 * Loads the plugin's settings and data files into fields and into collections held by the plugin,
 * and writes the editable data back. reloading reads config.yml through getters that register each
 * default first, then refreshes the locale file and runs the loaders for questions, rewards,
 * schedules, signs, holograms and pending rewards in that order. Rewards load before schedules
 * because daily schedules look up daily reward categories. The Generators map built for FMODE and
 * MMODE is what GameType reads when it makes a round. Signs, holograms and pending rewards are
 * stored as semicolon-joined lines, and each save method writes the same field order that its
 * loader parses.
 */
package me.Quarilor.TryMe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.UUID;

import me.Quarilor.TryMe.Constructors.AnswerInterface;
import me.Quarilor.TryMe.Constructors.DailySchedule;
import me.Quarilor.TryMe.Constructors.EntityAnswer;
import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.Hologram;
import me.Quarilor.TryMe.Constructors.MaterialAnswer;
import me.Quarilor.TryMe.Constructors.Order;
import me.Quarilor.TryMe.Constructors.PendingRewards;
import me.Quarilor.TryMe.Constructors.Question;
import me.Quarilor.TryMe.Constructors.QuestionsInfo;
import me.Quarilor.TryMe.Constructors.Reward;
import me.Quarilor.TryMe.Constructors.RewardsInfo;
import me.Quarilor.TryMe.Constructors.Schedule;
import me.Quarilor.TryMe.Constructors.Sign;
import me.Quarilor.TryMe.Constructors.TableType;
import me.Quarilor.TryMe.DataBase.DataBaseDAOMySQL;
import me.Quarilor.TryMe.DataBase.DataBaseDAOSQLite;
import me.Quarilor.TryMe.Locale.TLC;
import me.Quarilor.TryMe.commands.CommandsHandler;
import me.Quarilor.TryMe.commands.Cmd;

import net.Quarilor.CMILib.FileHandler.ConfigReader;
import net.Quarilor.CMILib.Items.CMIMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Settings from config.yml and the data files: questions, rewards, schedules, signs, holograms
 * and pending rewards.
 */
public class ConfigFile {

	/**
	 * Supplies the data folder and the shared collections that the loaders clear and refill.
	 */
	private TryMe plugin;
	/**
	 * Assigned by reloading; the get* helpers read it, so they only work after reloading has set
	 * it.
	 */
	private YamlConfiguration config;

	public String Lang;
	public String DataBaseType;
	public String MySQLHost, MySQLDatabase, MySQLUser, MySQLPassword, TablePrefix;
	public boolean UseScheduler, DailyScheduler, EnableOnStartup;
	public int SchedulerInterval;
	public String CommandToPerform;
	public int MinPlayersToRun;
	public boolean StopManualMode;
	public int DefaultInterval, DefaultTimeForAnswer;
	public boolean UseChatAnswer, ShowChatAnswer, UseCommandAnswer, LowPriority;
	public List<String> disabledWorlds;
	public boolean mcMMOChat, FactionChat, UseHeroChatChanel;
	public String HeroChatChanel;
	public boolean FlashModeIgnoreCaps;
	public boolean HangManAllowLetterGuessing, HangManHideSpaces;
	public int HangManGuessDelay, HangManHideAmount;
	public double CheatsMinAnswerTime;
	public List<String> CheatsCommandsToPerform;
	public boolean CheatsCountAsCorrect;
	public boolean ShowAnswer, ShowTitle, ShowSubtitle, ShowActionBar, BroadcastCorrectAnswer, showTimeLeft;
	public List<Integer> timeleftSec;
	private List<String> AllModeIncludes;

	/**
	 * Command name to the tab values from its annotation, rebuilt on every reloading.
	 */
	public HashMap<String, List<String>> variables = new HashMap<String, List<String>>();
	// Flash and math settings by "<mode>.<category>"
	public HashMap<String, ConfigurationSection> Generators = new HashMap<String, ConfigurationSection>();

	/**
	 * MODES[i] is read from FILES[i] + ".yml", so both arrays must keep the same length and order.
	 * For example, index 4 pairs FMODE with Flash.yml. NONE and AMODE have no file.
	 */
	private static final GameMode[] MODES = { GameMode.QMODE, GameMode.CMODE, GameMode.DMODE, GameMode.HMODE, GameMode.FMODE, GameMode.MMODE, GameMode.EMODE, GameMode.BMODE, GameMode.PMODE, GameMode.KMODE };
	private static final String[] FILES = { "Questions", "Custom", "Decode", "HangMan", "Flash", "Math", "Eat", "Break", "Place", "Kill" };

	public ConfigFile(TryMe plugin) {
		this.plugin = plugin;
	}

	private File file(String name) {
		return new File(plugin.getDataFolder(), name);
	}

	/**
	 * An IOException is printed and not rethrown, so the caller carries on with the values it
	 * already holds in memory.
	 */
	private static void save(YamlConfiguration c, File f) {
		try {
			c.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adding the default before reading means a missing key yields def, and with copyDefaults on
	 * it is also written to config.yml by the save at the end of reloading; the getters below work
	 * the same way.
	 */
	private String getString(String path, String def) {
		config.addDefault(path, def);
		return config.getString(path);
	}

	private int getInt(String path, int def) {
		config.addDefault(path, def);
		return config.getInt(path);
	}

	private double getDouble(String path, double def) {
		config.addDefault(path, def);
		return config.getDouble(path);
	}

	private boolean getBoolean(String path, boolean def) {
		config.addDefault(path, def);
		return config.getBoolean(path);
	}

	/**
	 * With no def values the default is an empty list, as for Answer.DisabledWorlds.
	 */
	private List<String> getList(String path, String... def) {
		config.addDefault(path, Arrays.asList(def));
		return config.getStringList(path);
	}

	/**
	 * Config values are read first because loadSchedules falls back to DefaultInterval and
	 * DefaultTimeForAnswer.
	 */
	public void reloading() {
		File f = file("config.yml");
		config = YamlConfiguration.loadConfiguration(f);
		// Without this the defaults added by the getters would be read but never saved, so missing
		// keys would not appear in the file.
		config.options().copyDefaults(true);
		Lang = getString("Lang", "EN");
		DataBaseType = getString("DataBase.Type", "sqlite");
		MySQLHost = getString("DataBase.MySQL.Host", "localhost:3306");
		MySQLDatabase = getString("DataBase.MySQL.Database", "minecraft");
		MySQLUser = getString("DataBase.MySQL.User", "root");
		MySQLPassword = getString("DataBase.MySQL.Password", "");
		TablePrefix = getString("DataBase.TablePrefix", "tryme");
		UseScheduler = getBoolean("Scheduler.Use", false);
		SchedulerInterval = getInt("Scheduler.CheckInterval", 60);
		DailyScheduler = getBoolean("Scheduler.DailyRewards", false);
		EnableOnStartup = getBoolean("Startup.Enable", false);
		CommandToPerform = getString("Startup.Command", "tryme qmode");
		MinPlayersToRun = getInt("Game.MinPlayersToRun", 1);
		StopManualMode = getBoolean("Game.StopManualMode", false);
		DefaultInterval = getInt("Game.Interval", 60);
		DefaultTimeForAnswer = getInt("Game.TimeForAnswer", 30);
		AllModeIncludes = getList("Game.AllModeIncludes", "qmode", "fmode", "dmode", "mmode", "cmode", "hmode");
		UseChatAnswer = getBoolean("Answer.UseChat", true);
		ShowChatAnswer = getBoolean("Answer.ShowChatAnswer", true);
		UseCommandAnswer = getBoolean("Answer.UseCommand", true);
		LowPriority = getBoolean("Answer.LowPriority", false);
		disabledWorlds = getList("Answer.DisabledWorlds");
		mcMMOChat = getBoolean("Chat.mcMMO", true);
		FactionChat = getBoolean("Chat.FactionChat", true);
		UseHeroChatChanel = getBoolean("Chat.UseHeroChatChanel", false);
		HeroChatChanel = getString("Chat.HeroChatChanel", "Global");
		FlashModeIgnoreCaps = getBoolean("FlashMode.IgnoreCaps", false);
		HangManAllowLetterGuessing = getBoolean("HangMan.AllowLetterGuessing", true);
		HangManGuessDelay = getInt("HangMan.GuessDelay", 5);
		HangManHideSpaces = getBoolean("HangMan.HideSpaces", false);
		HangManHideAmount = getInt("HangMan.HideAmount", 70);
		CheatsMinAnswerTime = getDouble("Cheats.MinAnswerTime", 0.5);
		CheatsCommandsToPerform = getList("Cheats.CommandsToPerform");
		CheatsCountAsCorrect = getBoolean("Cheats.CountAsCorrect", false);
		ShowAnswer = getBoolean("Show.Answer", true);
		ShowTitle = getBoolean("Show.Title", true);
		ShowSubtitle = getBoolean("Show.Subtitle", true);
		ShowActionBar = getBoolean("Show.ActionBar", true);
		BroadcastCorrectAnswer = getBoolean("Show.BroadcastCorrectAnswer", true);
		showTimeLeft = getBoolean("Show.TimeLeft", true);
		// Integer list, so it goes straight to the config instead of through the string-only
		// getList.
		config.addDefault("Show.TimeLeftSeconds", Arrays.asList(10, 5, 3, 2, 1));
		timeleftSec = config.getIntegerList("Show.TimeLeftSeconds");
		// Saved after every getter has run, so each registered default is in the written file.
		save(config, f);

		// Locale_EN.yml: every TLC key and each command's own keys, with their defaults
		ConfigReader locale = new ConfigReader(file("Locale_EN.yml"));
		for (TLC one : TLC.values())
			TryMe.LangConfig(locale.getC(), one.getPt(), one.getText(), false);
		// Cleared first so commands from an earlier reload don't linger.
		variables.clear();
		for (Entry<String, Cmd> one : plugin.getCMDManager().getAllCommands().entrySet()) {
			// The prefix places whatever the command's getExtra writes under command.<name>.info.
			locale.setPath("command." + one.getKey() + ".info.");
			one.getValue().getExtra(locale);
			variables.put(one.getKey(), Arrays.asList(CommandsHandler.getAnnotation(one.getValue()).tab()));
		}
		locale.save();
		plugin.getLM().reload();

		loadQuestions();
		loadRewards();
		loadSchedules();
		loadSigns();
		loadHolograms();
		loadPendingRewards();
	}

	/**
	 * In each mode's file the top-level keys are categories. Under each category, except for flash
	 * and math, every key is one question with Question, Answers and optional Commands.
	 */
	private void loadQuestions() {
		Generators.clear();
		for (int m = 0; m < MODES.length; m++) {
			GameMode mode = MODES[m];
			QuestionsInfo qi = plugin.getGameInfo(mode);
			// Cleared before filling, so a reload drops categories and questions that were removed
			// from the file.
			qi.GetAllCategories().clear();
			qi.GetAllQuestions().clear();
			YamlConfiguration c = YamlConfiguration.loadConfiguration(file(FILES[m] + ".yml"));
			for (String cat : c.getKeys(false)) {
				ConfigurationSection sec = c.getConfigurationSection(cat);
				qi.GetAllCategories().add(cat);
				if (mode == GameMode.FMODE || mode == GameMode.MMODE) {
					// a category holds the settings that each round's string or equation is made from
					Generators.put(mode.getName() + "." + cat, sec);
					// One placeholder question per category, named after it and with no text or
					// answers, so the category can be picked; its text is made when the round
					// starts.
					Question q = new Question(mode);
					q.setCategory(cat);
					q.setName(cat);
					qi.GetAllQuestions().add(q);
					continue;
				}
				for (String name : sec.getKeys(false)) {
					Question q = new Question(mode);
					q.setCategory(cat);
					q.setName(name);
					q.setQuestion(sec.getString(name + ".Question"));
					List<String> answers = sec.getStringList(name + ".Answers");
					q.setAnswers(answers);
					// Non-chat modes also keep typed answers parsed from "name:amount", with
					// amount 1 when there is no colon. In KMODE "zombie:3" becomes
					// EntityAnswer(ZOMBIE, 3) after upper-casing; in the other modes "stone"
					// becomes a MaterialAnswer of 1.
					if (!mode.isChatMode()) {
						List<AnswerInterface> typed = new ArrayList<AnswerInterface>();
						for (String one : answers) {
							String[] split = one.split(":");
							int amount = split.length > 1 ? Integer.parseInt(split[1]) : 1;
							if (mode == GameMode.KMODE)
								typed.add(new EntityAnswer(EntityType.valueOf(split[0].toUpperCase()), amount));
							else
								typed.add(new MaterialAnswer(CMIMaterial.get(split[0]), amount));
						}
						q.setIAnswers(typed);
					}
					// A question without a Commands key gets an empty list.
					q.setAnswerCommands(sec.getStringList(name + ".Commands"));
					qi.GetAllQuestions().add(q);
				}
			}
		}
	}

	/**
	 * Questions.yml holds the question mode's questions, which the editor changes.
	 */
	public void saveQuestions() {
		// A fresh configuration, so the file is rewritten entirely from memory and questions
		// deleted in memory disappear from it.
		YamlConfiguration c = new YamlConfiguration();
		for (Question q : plugin.getGameInfo(GameMode.QMODE).GetAllQuestions()) {
			String path = q.getCategory() + "." + q.getName();
			c.set(path + ".Question", q.getQuestion());
			c.set(path + ".Answers", q.getAnswers());
			// Leaving the key out when there are no commands round-trips, because the loader reads
			// a missing list as empty.
			if (!q.getAnswerCommands().isEmpty())
				c.set(path + ".Commands", q.getAnswerCommands());
		}
		save(c, file("Questions.yml"));
	}

	/**
	 * Each category under sec maps reward names to their settings. A null section still clears
	 * info, leaving no rewards instead of the old ones.
	 */
	private static void loadRewards(ConfigurationSection sec, RewardsInfo info) {
		info.GetAllCategories().clear();
		info.GetRewards().clear();
		if (sec == null)
			return;
		for (String cat : sec.getKeys(false)) {
			List<Reward> list = new ArrayList<Reward>();
			for (String name : sec.getConfigurationSection(cat).getKeys(false)) {
				ConfigurationSection r = sec.getConfigurationSection(cat + "." + name);
				Reward reward = new Reward();
				// A missing Money key gives 0.
				reward.SetMoney(r.getDouble("Money"));
				List<ItemStack> items = new ArrayList<ItemStack>();
				// MATERIAL:amount[:lore line]
				for (String one : r.getStringList("Items")) {
					// The limit of 3 keeps colons inside the lore, so "DIAMOND:2:Prize: gold"
					// gives 2 DIAMOND with the lore "Prize: gold".
					String[] split = one.split(":", 3);
					ItemStack item = new ItemStack(Material.matchMaterial(split[0]), split.length > 1 ? Integer.parseInt(split[1]) : 1);
					if (split.length > 2) {
						ItemMeta meta = item.getItemMeta();
						meta.setLore(Arrays.asList(split[2]));
						item.setItemMeta(meta);
					}
					items.add(item);
				}
				reward.SetItems(items);
				reward.SetCommands(r.getStringList("Commands"));
				reward.SetPrivatemessage(r.getStringList("Messages"));
				reward.SetBroadcasts(r.getStringList("Broadcasts"));
				list.add(reward);
			}
			info.GetAllCategories().add(cat);
			info.GetRewards().put(cat, list);
		}
	}

	/**
	 * Both reward sets are top-level sections of the same file; the daily set must be loaded
	 * before loadSchedules reads it.
	 */
	private void loadRewards() {
		YamlConfiguration c = YamlConfiguration.loadConfiguration(file("Rewards.yml"));
		loadRewards(c.getConfigurationSection("Rewards"), plugin.getRewards());
		loadRewards(c.getConfigurationSection("DailyRewards"), plugin.getDailyRewards());
	}

	private void loadSchedules() {
		YamlConfiguration c = YamlConfiguration.loadConfiguration(file("Schedule.yml"));
		plugin.getScheduler().clear();
		ConfigurationSection sec = c.getConfigurationSection("Schedules");
		// A missing section iterates an empty list, which leaves the scheduler list cleared.
		for (String name : sec == null ? new ArrayList<String>() : sec.getKeys(false)) {
			ConfigurationSection s = sec.getConfigurationSection(name);
			Schedule sc = new Schedule();
			sc.SetFrom(s.getString("From"));
			sc.SetUntil(s.getString("Until"));
			sc.SetDays(new ArrayList<String>(s.getStringList("Days")));
			sc.SetMode(GameMode.getGameType(s.getString("Mode")));
			sc.SetCategories(s.getStringList("Categories"));
			sc.SetRewards(s.getStringList("Rewards"));
			// Falls back to the config defaults, which reloading has already read.
			sc.setInterval(s.getInt("Interval", DefaultInterval));
			sc.setTimeForAnswer(s.getInt("TimeForAnswer", DefaultTimeForAnswer));
			plugin.getScheduler().add(sc);
		}
		plugin.getDailyScheduler().clear();
		sec = c.getConfigurationSection("DailySchedules");
		for (String name : sec == null ? new ArrayList<String>() : sec.getKeys(false)) {
			ConfigurationSection s = sec.getConfigurationSection(name);
			DailySchedule ds = new DailySchedule();
			ds.SetName(name);
			ds.SetAnnounceOn(s.getString("AnnounceOn"));
			ds.SetWeekDays(s.getStringList("WeekDays"));
			ds.SetMonthDays(s.getStringList("MonthDays"));
			// DailyRewardsUtil compares them with the lower-cased day
			ds.GetWeekDays().replaceAll(String::toLowerCase);
			ds.GetMonthDays().replaceAll(String::toLowerCase);
			// Without a Mode key the schedule uses "all".
			ds.SetMode(s.getString("Mode", "all"));
			ds.SetRewardTimeRange(s.getInt("RewardTimeRange"));
			ds.SetTop(s.getInt("Top"));
			ds.SetBroadcastMessage(s.getStringList("BroadcastMessage"));
			// place -> the daily reward category paid for it
			HashMap<Integer, ArrayList<Reward>> list = new HashMap<Integer, ArrayList<Reward>>();
			// Places 1 to Top each name a daily reward category under Rewards.<place>. For
			// example, Top 3 reads Rewards.1, Rewards.2 and Rewards.3. A Top of 0, or a missing
			// Top, leaves the map empty. Each place gets its own new list.
			for (int place = 1; place <= ds.GetTop(); place++)
				list.put(place, new ArrayList<Reward>(plugin.getDailyRewards().GetRewards().get(s.getString("Rewards." + place))));
			ds.SetRewardList(list);
			plugin.getDailyScheduler().add(ds);
		}
	}

	/**
	 * A missing file or path yields an empty list.
	 */
	private List<String> loadLines(String fileName, String path) {
		return YamlConfiguration.loadConfiguration(file(fileName)).getStringList(path);
	}

	/**
	 * A fresh configuration holding only this path, so the whole file is replaced.
	 */
	private void saveLines(String fileName, String path, List<String> lines) {
		YamlConfiguration c = new YamlConfiguration();
		c.set(path, lines);
		save(c, file(fileName));
	}

	// Each sign is "mode;table;order;world;x;y;z"
	private void loadSigns() {
		plugin.getSigns().clear();
		for (String one : loadLines("Signs.yml", "Signs")) {
			// Fields are read by position, matching the order saveSigns writes.
			String[] s = one.split(";");
			Sign sign = new Sign();
			sign.setGameMode(GameMode.getGameType(s[0]));
			sign.setTable(s[1]);
			sign.setOrder(s[2]);
			sign.setWorld(s[3]);
			sign.setX(Double.parseDouble(s[4]));
			sign.setY(Double.parseDouble(s[5]));
			sign.setZ(Double.parseDouble(s[6]));
			plugin.AddSign(sign.getGameMode(), sign);
		}
	}

	/**
	 * Flattens the per-mode sign maps into lines in the order loadSigns reads them; coordinates
	 * are written as doubles, such as 10.0.
	 */
	public void saveSigns() {
		List<String> lines = new ArrayList<String>();
		for (HashMap<String, Sign> map : plugin.getSigns().values())
			for (Sign s : map.values())
				lines.add(s.getGameMode().getName() + ";" + s.getTable() + ";" + s.getOrder() + ";" + s.getWorld() + ";" + s.getX() + ";" + s.getY() + ";" + s.getZ());
		saveLines("Signs.yml", "Signs", lines);
	}

	// Each hologram is "mode;table;order;id;lines;world;x;y;z"
	private void loadHolograms() {
		plugin.getHolograms().clear();
		for (String one : loadLines("Holograms.yml", "Holograms")) {
			// Positions match saveHolograms: mode, table, order, id, line count, world name, x, y,
			// z.
			String[] s = one.split(";");
			Hologram holo = new Hologram();
			holo.setGameMode(GameMode.getGameType(s[0]));
			holo.setTable(TableType.getType(s[1]));
			holo.setOrder(Order.getType(s[2]));
			holo.setId(Integer.parseInt(s[3]));
			holo.setLineCount(Integer.parseInt(s[4]));
			holo.setLoc(new Location(Bukkit.getWorld(s[5]), Double.parseDouble(s[6]), Double.parseDouble(s[7]), Double.parseDouble(s[8])));
			plugin.addHologram(holo.getGameMode(), holo);
		}
	}

	/**
	 * The world is written by its name, taken from the location, and is looked up again by that
	 * name on load.
	 */
	public void saveHolograms() {
		List<String> lines = new ArrayList<String>();
		for (HashMap<String, Hologram> map : plugin.getHolograms().values())
			for (Hologram h : map.values())
				lines.add(h.getGameMode().getName() + ";" + h.getTable() + ";" + h.getOrder() + ";" + h.getId() + ";" + h.getLineCount() + ";" + h.getLoc().getWorld().getName() + ";" + h.getLoc().getX() + ";" + h.getLoc().getY() + ";" + h.getLoc().getZ());
		saveLines("Holograms.yml", "Holograms", lines);
	}

	// Each pending reward is "uuid;mode;place;scheduler name"
	private void loadPendingRewards() {
		plugin.getPendingRewards().clear();
		for (String one : loadLines("PendingRewards.yml", "PendingRewards")) {
			// The limit of 4 lets the scheduler name contain semicolons: "id;qmode;2;night;late"
			// gives the scheduler name "night;late".
			String[] s = one.split(";", 4);
			PendingRewards pr = new PendingRewards();
			pr.setUUID(UUID.fromString(s[0]));
			pr.setMode(GameMode.getGameType(s[1]));
			pr.setPlace(Integer.parseInt(s[2]));
			pr.setSchedulerName(s[3]);
			plugin.getPendingRewards().add(pr);
		}
	}

	/**
	 * The mode is written in lower case by getName, which getGameType reads back regardless of
	 * case.
	 */
	public void savePendingRewards() {
		List<String> lines = new ArrayList<String>();
		for (PendingRewards pr : plugin.getPendingRewards())
			lines.add(pr.getUUID() + ";" + pr.getMode().getName() + ";" + pr.getPlace() + ";" + pr.getSchedulerName());
		saveLines("PendingRewards.yml", "PendingRewards", lines);
	}

	/**
	 * Each name is matched by getGameType, so the full name or its first letter works, and an
	 * unknown name adds NONE.
	 */
	public List<GameMode> getAmodeIncludes() {
		List<GameMode> list = new ArrayList<GameMode>();
		for (String one : AllModeIncludes)
			list.add(GameMode.getGameType(one));
		return list;
	}

	/**
	 * For example ["a", "b"] gives "a, b"; an empty list gives an empty string.
	 */
	public static String makeStringFromArray(List<String> list) {
		return String.join(", ", list);
	}

	/**
	 * Reads TablePrefix, so reloading must have run before this.
	 */
	public void startSqlite() {
		plugin.setDao(DataBaseDAOSQLite.initialize(TablePrefix));
	}

	/**
	 * Reads the MySQL fields and TablePrefix, which reloading sets.
	 */
	public void startMysql() {
		plugin.setDao(DataBaseDAOMySQL.initialize(MySQLHost, MySQLDatabase, MySQLUser, MySQLPassword, TablePrefix));
	}
}
