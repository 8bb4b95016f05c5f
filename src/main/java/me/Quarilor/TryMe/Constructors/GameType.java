/*
 * Holds the state of one game: the mode (with subType as the mode that actually runs under AMODE),
 * the round's question copy, timing, the reward pool and who answered when. A round relies on
 * setQuestions having filled the running mode's list, then pickNextRandomQuestion, which reads
 * ConfigFile's Generators, then setStartTime. getLeftTime, isStillRunning and showQuestion all
 * depend on startTime and timeForAnswer. setStarter(MANUAL) reloads the config defaults.
 */
package me.Quarilor.TryMe.Constructors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.Locale.TLC;
import me.Quarilor.TryMe.gameModes.GameModesUtil;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;

/**
 * The running game: its mode, the round's question, times (seconds for the interval and the
 * time to answer, milliseconds for start and answer times), categories, reward and winners.
 */
public class GameType {

	private TryMe plugin;
	private GameMode gameType;
	/**
	 * Null until set; under AMODE getRunningMode returns it, and while it is null getQuestionCount
	 * gives 0.
	 */
	private GameMode subType = null;
	private Starter starter = Starter.MANUAL;
	private boolean scheduler = false;
	private Schedule sched = null;

	private int schedulerId = -1;
	private int autoSchedulerId = -1;
	private int repeatingSchedulerId = -1;

	private int interval = 60;
	private Integer timeForAnswer = 30;
	private long startTime = 0;
	private long answerTime = 0;

	private boolean answered = false;
	private boolean announced = false;

	/**
	 * Starts as an empty NONE placeholder, so getQuestion has something to return before the first
	 * pick.
	 */
	private Question question = new Question(GameMode.NONE);
	private HashMap<GameMode, List<Question>> questions = new HashMap<GameMode, List<Question>>();

	private List<String> posibleQuestionCategories = new ArrayList<String>();
	private List<String> posibleRewardCategories = new ArrayList<String>();
	private List<Reward> rewards = new ArrayList<Reward>();
	private Reward reward = null;

	/**
	 * Player name to the time, in milliseconds, of a correct answer; cleared at each new pick.
	 */
	private HashMap<String, Long> corectlyAnswered = new HashMap<String, Long>();

	public GameType(TryMe plugin, GameMode gameType) {
		this.plugin = plugin;
		this.gameType = gameType;
	}

	public GameMode getGameType() {
		return gameType;
	}

	public void setGameType(GameMode gameType) {
		this.gameType = gameType;
	}

	public GameMode getSubType() {
		return subType;
	}

	public void setSubType(GameMode subType) {
		this.subType = subType;
	}

	public Starter getStarter() {
		return starter;
	}

	/**
	 * A manual start takes the interval and the time to answer from config; the scheduler sets
	 * its own from the schedule.
	 */
	public void setStarter(Starter starter) {
		this.starter = starter;
		if (starter == Starter.MANUAL) {
			interval = plugin.getConfigManager().DefaultInterval;
			timeForAnswer = plugin.getConfigManager().DefaultTimeForAnswer;
		}
	}

	public boolean isScheduler() {
		return scheduler;
	}

	public void setScheduler(boolean scheduler) {
		this.scheduler = scheduler;
	}

	public Schedule getSched() {
		return sched;
	}

	public void setSched(Schedule sched) {
		this.sched = sched;
	}

	public int getSchedulerId() {
		return schedulerId;
	}

	public void setSchedulerId(int schedulerId) {
		this.schedulerId = schedulerId;
	}

	public int getAutoSchedulerId() {
		return autoSchedulerId;
	}

	public void setAutoSchedulerId(int autoSchedulerId) {
		this.autoSchedulerId = autoSchedulerId;
	}

	public int getRepeatingSchedulerId() {
		return repeatingSchedulerId;
	}

	public void setRepeatingSchedulerId(int repeatingSchedulerId) {
		this.repeatingSchedulerId = repeatingSchedulerId;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public Integer getTimeForAnswer() {
		return timeForAnswer;
	}

	public void setTimeForAnswer(int timeForAnswer) {
		this.timeForAnswer = timeForAnswer;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime() {
		startTime = System.currentTimeMillis();
	}

	public long getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime() {
		answerTime = System.currentTimeMillis();
	}

	/**
	 * Seconds left to answer, two decimals; negative once the time is over.
	 */
	public double getLeftTime() {
		// Example: with 30 seconds and 12345 ms elapsed, 30000 - 12345 = 17655; dividing by 10
		// gives 1765.5, which rounds to 1766, and dividing by 100 gives 17.66.
		return Math.round((timeForAnswer * 1000d - (System.currentTimeMillis() - startTime)) / 10d) / 100d;
	}

	public boolean isAnswered() {
		return answered;
	}

	public void setAnswered(boolean answered) {
		this.answered = answered;
	}

	public boolean isAnnounced() {
		return announced;
	}

	public void setAnnounced(boolean announced) {
		this.announced = announced;
	}

	public boolean isStillRunning() {
		// A left time of exactly 0 already counts as over.
		return gameType != GameMode.NONE && question != null && !answered && getLeftTime() > 0;
	}

	/**
	 * Ends the running game as /tryme stop does; the scheduler flag stays.
	 */
	public void stop() {
		// Cancels the round's task before resetting; setStarter(MANUAL) also restores the default
		// interval and time to answer.
		Bukkit.getServer().getScheduler().cancelTask(schedulerId);
		setGameType(GameMode.NONE);
		setStarter(Starter.MANUAL);
		sched = null;
	}

	public Question getQuestion() {
		return question;
	}

	private GameMode getRunningMode() {
		return gameType == GameMode.AMODE ? subType : gameType;
	}

	public void setQuestions(GameMode mode, List<Question> list) {
		questions.put(mode, list);
	}

	public void clearQuestions() {
		questions.clear();
	}

	public int getQuestionCount() {
		List<Question> list = questions.get(getRunningMode());
		return list == null ? 0 : list.size();
	}

	/**
	 * Picks one of the running mode's questions at random and makes the round's copy; flash,
	 * decode and math make their text and answer here.
	 */
	public void pickNextRandomQuestion() {
		List<Question> list = questions.get(getRunningMode());
		if (list == null || list.isEmpty())
			return;
		// Returns early above, so the random index never runs on an empty list.
		Question q = list.get(plugin.getRandom().nextInt(list.size()));

		// A new object, so the per-round text and answers set below leave the stored question
		// unchanged.
		Question round = new Question(q.getGameType());
		round.setCategory(q.getCategory());
		round.setName(q.getName());
		round.setQuestion(q.getQuestion());
		round.setIAnswers(q.getIAnswers());
		round.setAnswerCommands(q.getAnswerCommands());

		GameModesUtil gm = plugin.getGameModeManager();
		// Keyed as "<mode>.<category>", for example "fmode.Easy". ConfigFile only registers FMODE
		// and MMODE categories, and only those cases read g.
		ConfigurationSection g = plugin.getConfigManager().Generators.get(q.getGameType().getName() + "." + q.getCategory());
		String text = null;
		switch (q.getGameType()) {
		case FMODE:
			text = gm.makeRandomString(g.getInt("Min"), g.getInt("Max"), g.getBoolean("RandomCase"), g.getString("Schema"));
			round.setAnswers(Arrays.asList(text));
			round.setQuestion(TLC.modes_Fmode_Question.getLocale("[string]", text));
			break;
		case DMODE:
			// The question shows a shuffled form of the answer's text.
			round.setQuestion(TLC.modes_Dmode_Question.getLocale("[string]", gm.shuffle(q.getAnswer().getStringAnswer()).trim()));
			break;
		case MMODE:
			text = gm.createEquation(g.getString("Schema"), g.getString("Operators"), g.getInt("Steps"));
			// The expected answer is the equation's evaluated value turned into a string.
			round.setAnswers(Arrays.asList(gm.convertToString(gm.eval(text))));
			round.setQuestion(TLC.modes_Mmode_Question.getLocale("[string]", text));
			break;
		default:
			break;
		}
		question = round;
		corectlyAnswered.clear();
	}

	/**
	 * Broadcasts the question; a full showing adds the time left to answer.
	 */
	public void showQuestion(boolean full) {
		plugin.getUtilManager().Broadcast(TLC.info_prefix.getLocale() + TLC.modes_QuestionColor.getLocale() + question.getQuestion());
		if (full)
			plugin.getUtilManager().Broadcast(TLC.info_prefix.getLocale() + TLC.info_TimeToAnswer.getLocale("[time]", (int) Math.ceil(getLeftTime())));
	}

	public List<String> getPosibleQuestionCategories() {
		return posibleQuestionCategories;
	}

	public void setPosibleQuestionCategories(List<String> categories) {
		// A copy, so later changes to the caller's list don't reach this game.
		posibleQuestionCategories = new ArrayList<String>(categories);
	}

	public List<String> getPosibleRewardCategories() {
		return posibleRewardCategories;
	}

	public void setPosibleRewardCategories(List<String> categories) {
		posibleRewardCategories = new ArrayList<String>(categories);
	}

	/**
	 * Picks the round's reward from the rewards of the possible reward categories, or of all
	 * categories when none of them matches.
	 */
	public void setReward() {
		rewards = new ArrayList<Reward>();
		for (String cat : posibleRewardCategories) {
			for (String one : plugin.getRewards().GetAllCategories()) {
				// "all" matches every category. A category listed twice, as in ["all", "gold"],
				// adds its rewards twice and so raises their chance of being picked.
				if (one.equalsIgnoreCase(cat) || cat.equalsIgnoreCase("all"))
					rewards.addAll(plugin.getRewards().GetRewards().get(one));
			}
		}
		// When nothing matched, the pool falls back to every reward category.
		if (rewards.isEmpty()) {
			for (String one : plugin.getRewards().GetAllCategories())
				rewards.addAll(plugin.getRewards().GetRewards().get(one));
		}
		// Null only when no reward category holds any reward.
		reward = rewards.isEmpty() ? null : rewards.get(plugin.getRandom().nextInt(rewards.size()));
	}

	public List<Reward> getRewards() {
		return rewards;
	}

	public Reward getReward() {
		return reward;
	}

	public HashMap<String, Long> getCorectlyAnsweredMap() {
		return corectlyAnswered;
	}

	public void addCorectlyAnswered(String name) {
		corectlyAnswered.put(name, System.currentTimeMillis());
	}

	/**
	 * Seconds from the round's start to the player's answer, two decimals.
	 */
	public double getAnsweredTime(String name) {
		Long time = corectlyAnswered.get(name);
		// Example: a start at 1000 ms and an answer at 5678 ms give 4678 / 10 = 467.8, which
		// rounds to 468 and becomes 4.68; a name with no recorded answer gives 0.
		return time == null ? 0 : Math.round((time - startTime) / 10d) / 100d;
	}
}
