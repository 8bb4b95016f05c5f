/*
 * Runs the answering side of the quiz: it decides whether a round may start, polls for the end of
 * the answer window, and checks chat lines against the current question. A chat line flows through
 * ChatListener, checkAnswer, ifCorrect and finalizeCorrectAnswer. The last marks the shared
 * GameType as answered and queues the broadcast, rewards, winner records and display updates as
 * server tasks. Hangman letter guesses are throttled per player through guessTimer and reveal
 * letters instead of ending the round. Broadcasts skip players who hid questions or stand in
 * disabled worlds, or are routed to a HeroChat channel by a console command.
 */
package me.Quarilor.TryMe;

import com.gmail.nossr50.api.ChatAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.Quarilor.TryMe.Constructors.AnswerInterface;
import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.GameType;
import me.Quarilor.TryMe.Constructors.Starter;
import me.Quarilor.TryMe.Locale.TLC;
import me.Quarilor.TryMe.gameModes.HangManMode;

import net.Quarilor.CMILib.ActionBar.CMIActionBar;
import net.Quarilor.CMILib.Colors.CMIChatColor;
import net.Quarilor.CMILib.Locale.LC;
import net.Quarilor.CMILib.RawMessages.RawMessage;
import net.Quarilor.CMILib.TitleMessages.CMITitleMessage;
import net.Quarilor.CMILib.Version.Version;

import nz.co.lolnet.james137137.FactionChat.FactionChatAPI;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Util {
	public HashMap<String, Long> PrintMap = new HashMap<String, Long>();
	public TryMe plugin;
	public Util(TryMe plugin) {
	this.plugin=plugin;	
	}
	
	public HashMap<String, Long> getPrintMap(){
		return PrintMap;
	}

	public boolean Debug = true;
	/**
	 * Id of the repeating end-of-time task, or -1 before the first one; TimerRun cancels the old
	 * id first so at most one such task runs.
	 */
	private int TimerId = -1;
	
	/**
	 * Manual starts are blocked by a low player count only when StopManualMode is set, while
	 * scheduled starts always need MinPlayersToRun online; with a minimum of 5 and 3 online, a
	 * manual start passes unless StopManualMode is on, and a scheduled one fails; any other
	 * starter yields false.
	 */
	public boolean canRunQuiz() {
		GameType info = plugin.getInfo();
		Object[] onlinePlayers = Bukkit.getOnlinePlayers().toArray();
		boolean runAllowed = true;
		if (onlinePlayers.length < plugin.getConfigManager().MinPlayersToRun && plugin.getConfigManager().StopManualMode)
			runAllowed = false;
		if ((info.getStarter() == Starter.MANUAL && runAllowed) || (info.getStarter() == Starter.SCHED && onlinePlayers.length >= plugin.getConfigManager().MinPlayersToRun))
			return true;

		return false;
	}

	public boolean TimerRun() {

		if (TimerId != -1)
			Bukkit.getServer().getScheduler().cancelTask(TimerId);

		// Repeats every 10 ticks with no initial delay; the method returns false in every case.
		TimerId = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				// Fires once timeForAnswer minus one second has passed since the start: with 30
				// seconds and a start at T, it triggers when now reaches T + 29000 ms, provided no
				// one answered, nothing was announced yet and a question exists.
				if (System.currentTimeMillis() - plugin.getInfo().getTimeForAnswer().intValue() * 1000 + 1000 >= plugin.info.getStartTime() && !plugin.info.isAnnounced() && !plugin.info.isAnswered() && plugin.info.getQuestion() != null) {
					if (plugin.info.getQuestion().getGameType().isChatMode())
						plugin.getUtilManager().Broadcast(TLC.info_prefix.getLocale() + TLC.info_CorrectAnswer.getLocale("[answer]", plugin.info.getQuestion().getAnswer().getStringAnswer()));
					else
						plugin.getUtilManager().Broadcast(TLC.info_TaskEnded.getLocale());

					// Setting the announced flag and cancelling the task keeps the result from
					// being broadcast again on the next half-second poll.
					plugin.info.setAnnounced(true);
					Bukkit.getServer().getScheduler().cancelTask(TimerId);
				}
			}
		}, 0, 10);

		return false;
	}

	/**
	 * Returns false only when a correct answer is accepted and ShowChatAnswer is off; players in
	 * mcMMO party or admin chat or in faction chat are not scored and are only warned when their
	 * line would have been correct.
	 */
	public boolean ChatListener(Player player, String sentence) {

		if (plugin.getConfigManager().UseChatAnswer) {
			if ((usingMcMMOChat(player)) || (usingFactionChat(player))) {
				if (ifCorrect(sentence))
					TLC.info_error_ChatMode.sendMessage(player);
			} else {
				if (checkAnswer(player, sentence)) {
					if (plugin.getConfigManager().ShowChatAnswer)
						return true;
					else
						return false;
				}
			}
		}

		return true;
	}

	/**
	 * A null world is never treated as disabled.
	 */
	public boolean disabledWorld(World world) {
		if (world == null)
			return false;
		return plugin.getConfigManager().disabledWorlds.contains(world.getName());
	}

	private Set<UUID> disabledQuestions = new HashSet<UUID>();

	public boolean isQuestionsVisible(UUID uuid) {
		return !disabledQuestions.contains(uuid);
	}

	/**
	 * Toggles the player's membership in the hidden set and returns the resulting visibility, so
	 * true means questions are now shown.
	 */
	public boolean changeDisabledQuestionVisibility(UUID uuid) {

		if (!isQuestionsVisible(uuid))
			disabledQuestions.remove(uuid);
		else
			disabledQuestions.add(uuid);

		return !disabledQuestions.contains(uuid);
	}

	public void Broadcast(String s) {

		// Turns the two-character sequence backslash-n from locale text into real line breaks.
		String msg = s.replace("\\n", "\n");

		// HeroChat is used only when both the config option is on and the plugin is present;
		// otherwise each visible player outside disabled worlds gets the message directly.
		if (!plugin.getConfigManager().UseHeroChatChanel || !plugin.HerochatPresent) {

			for (Player online : Bukkit.getOnlinePlayers()) {
				if (!isQuestionsVisible(online.getUniqueId()) || plugin.getUtilManager().disabledWorld(online.getWorld()))
					continue;
				plugin.sendMessage(online, msg);
			}
		} else {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "ch qm " + plugin.getConfigManager().HeroChatChanel + " " + msg);
		}

	}

	/**
	 * Same routing as Broadcast but without newline conversion; on the HeroChat path the text goes
	 * out as a channel message rather than an action bar.
	 */
	public void broadcastActionBar(String s) {

		if (!plugin.getConfigManager().UseHeroChatChanel || !plugin.HerochatPresent) {

			for (Player online : Bukkit.getOnlinePlayers()) {
				if (!isQuestionsVisible(online.getUniqueId()) || plugin.getUtilManager().disabledWorld(online.getWorld()))
					continue;
				CMIActionBar.send(online, s);
			}
		} else {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "ch qm " + plugin.getConfigManager().HeroChatChanel + " " + s);
		}

	}

	// Last wrong letter guess time per player
	HashMap<UUID, Long> guessTimer = new HashMap<UUID, Long>();

	/**
	 * Colors are stripped after optional space removal, then the line is compared with each
	 * non-null accepted answer; flash mode compares case-sensitively unless FlashModeIgnoreCaps is
	 * set, all other modes ignore case, and a hangman letter hit on the raw text also counts.
	 */
	public boolean ifCorrect(String answer) {

		if (!plugin.info.getGameType().isChatMode())
			return false;

		String answ = CMIChatColor.stripColor(plugin.info.getGameType().isIgnoreSpaces() ? answer.replace(" ", "") : answer);
		for (AnswerInterface ai : plugin.info.getQuestion().getIAnswers()) {

			if (ai.getStringAnswer() == null)
				continue;

			String correct = plugin.info.getGameType().isIgnoreSpaces() ? ai.getStringAnswer().replace(" ", "") : ai.getStringAnswer();
			// Once the round is answered every later attempt is rejected; this check runs only
			// when at least one accepted answer is non-null.
			if (plugin.info.isAnswered())
				return false;

			if (plugin.info.getQuestion().getGameType() == GameMode.FMODE && !plugin.getConfigManager().FlashModeIgnoreCaps) {
				if (answ.equals(correct))
					return true;
			} else if (answ.equalsIgnoreCase(correct))
				return true;

		}

		// Checking missing part of answer
		if (HangManMode.correctLetter(answer))
			return true;

		return false;
	}

	/**
	 * getSecFrom rounds to hundredths, so an answer at exactly the limit still counts.
	 */
	public boolean checkTime(GameType info) {
		if (getSecFrom(info) <= info.getTimeForAnswer())
			return true;
		return false;
	}

	/**
	 * A single character in hangman mode, as the main or sub type and with letter guessing
	 * allowed, is handled as a letter guess before full-answer matching.
	 */
	public boolean checkAnswer(Player player, String answer) {
		if (!plugin.getInfo().getGameType().isChatMode())
			return false;

		// checking letter guess first
		if (answer.length() == 1 && (plugin.getInfo().getGameType() == GameMode.HMODE || plugin.getInfo().getSubType() == GameMode.HMODE) && plugin.getConfigManager().HangManAllowLetterGuessing) {

			Long last = guessTimer.get(player.getUniqueId());
			if (last != null && last + plugin.getConfigManager().HangManGuessDelay * 1000L > System.currentTimeMillis()) {
				// Remaining wait truncated to two decimals: with a 3 second delay and the last
				// miss 1234 ms ago, 1.766 becomes 1.76 seconds.
				double wait = ((last + plugin.getConfigManager().HangManGuessDelay * 1000L - System.currentTimeMillis()) / 1000d);
				wait = ((int) (wait * 100)) / 100d;
				TLC.modes_Hmode_Wait.sendMessage(player, "[time]", wait);
				return true;
			}

			if (!HangManMode.correctLetter(answer)) {
				// A wrong letter restarts this player's delay; returning true marks the line as
				// handled.
				guessTimer.put(player.getUniqueId(), System.currentTimeMillis());
				return true;
			}
		}

		if (!ifCorrect(answer))
			return false;

		return finalizeCorrectAnswer(player, answer);
	}

	/**
	 * Answers arriving faster than CheatsMinAnswerTime seconds after the start trigger the
	 * configured commands with the player name, run on the server thread, and are rejected unless
	 * CheatsCountAsCorrect is set.
	 */
	public boolean finalizeCorrectAnswer(Player player, String answer) {

		// possible cheats
		if (System.currentTimeMillis() - plugin.getInfo().getStartTime() < plugin.getConfigManager().CheatsMinAnswerTime * 1000d) {
			for (String one : plugin.getConfigManager().CheatsCommandsToPerform) {
				String cmd = one.replace("[playerName]", player.getName());
				Bukkit.getScheduler().runTask(plugin, () -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd));
			}
			if (!plugin.getConfigManager().CheatsCountAsCorrect)
				return false;
		}

		// setting actual answer if word/phrase if is correct
		GameType oldInfo = plugin.info;

		// Handling letter guessing if available
		if (answer.length() == 1 && (plugin.getInfo().getGameType() == GameMode.HMODE || plugin.getInfo().getSubType() == GameMode.HMODE) && plugin.getConfigManager().HangManAllowLetterGuessing) {
			// If guessed letter is incorrect
			if (!HangManMode.correctLetter(answer))
				return true;

			// A correct letter also starts the guess delay for this player.
			guessTimer.put(player.getUniqueId(), System.currentTimeMillis());
			String oldAnswer = plugin.getInfo().getQuestion().getAnswer().getStringAnswer();
			String newAnswer = HangManMode.showLetter(plugin.getInfo().getQuestion().getWordState(), oldAnswer, answer);
			// When the reveal changes the word state, the letter is announced, the question text
			// is rebuilt and shown again, and the round continues.
			if (!newAnswer.equalsIgnoreCase(oldAnswer)) {
				plugin.getInfo().getQuestion().setWordState(newAnswer);

				Broadcast(TLC.modes_Hmode_Correct.getLocale("[player]", player.getName(), "[letter]", answer));
				plugin.getInfo().getQuestion().setQuestion(TLC.modes_QuestionColor.getLocale() + TLC.modes_Hmode_Question.getLocale("[string]", newAnswer));
				plugin.getInfo().showQuestion(true);
				return true;
			}
			// When the revealed state already equals the full answer, the guess completes the
			// word, so the round ends with the whole word as the reported answer.
			answer = oldAnswer;
		}

		// A player already listed as correct cannot win this round twice.
		if (oldInfo.getCorectlyAnsweredMap().containsKey(player.getName()))
			return false;

		// The player is recorded and the round closed before the time check, so a late answer
		// still ends the round while that player only gets the time-ended message.
		oldInfo.addCorectlyAnswered(player.getName());

		oldInfo.setAnswered(true);
		oldInfo.setAnswerTime();
		if (!checkTime(oldInfo)) {
			TLC.info_AnsweringTimeEnded.sendMessage(player);
			return false;
		}

		final String finalAnswer = answer;
		// Delayed by one tick; the delayed tasks use the captured oldInfo rather than reading
		// plugin.info again, and a failure while recording the winner is printed so the sign and
		// hologram updates still run.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run() {

				broadcastAnswerAndTime(player, finalAnswer, oldInfo);

				plugin.getRewardManager().giveReward(player, oldInfo.getReward(), true);

				try {
					plugin.getSignTopDBManager().RecordWinner(player, oldInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}

				plugin.getSignDBManager().signUpdate(oldInfo.getQuestion().getGameType());
				plugin.getHologramManager().holoUpdate(oldInfo.getQuestion().getGameType());
			}
		}, 1);

		// Fireworks always run on the next tick, while titles and the action bar are sent only on
		// server versions above 1.7 R4.
		new BukkitRunnable() {
			public void run() {
				plugin.getFireworkManager().Fireworks(player);

				if (Version.isCurrentHigher(Version.v1_7_R4)) {
					showTitles(player, oldInfo.getGameType());
					actionBar(player, oldInfo.getGameType());

				}
			}
		}.runTask(plugin);

		return true;
	}

	/**
	 * A disabled title or subtitle is passed on as null; the subtitle text differs between chat
	 * modes and task modes.
	 */
	private void showTitles(Player player, GameMode mode) {

		// Showing Titles
		String title = null;
		String subtitle = null;

		if (plugin.getConfigManager().ShowTitle)
			title = TLC.Titles_TitleText.getLocale("[player]", player.getName());

		if (plugin.getConfigManager().ShowSubtitle)
			subtitle = mode.isChatMode() ? TLC.Titles_SubTitleText.getLocale("[player]", player.getName()) : TLC.Titles_Task_SubTitleText.getLocale("[player]", player.getName());

		CMITitleMessage.send(player, title, subtitle);
	}

	private void actionBar(Player player, GameMode info) {

		if (!plugin.getConfigManager().ShowActionBar)
			return;

		// Showing actionbar
		CMIActionBar.send(player, info.isChatMode() ? TLC.Titles_ActionBarText.getLocale("[player]", player.getName()) : TLC.Titles_Task_ActionBarText.getLocale("[player]", player.getName()));
	}

	/**
	 * The time comes from the round's per-player answered time; each answer command has its player
	 * and answer placeholders filled in and runs as the console, and the method always returns
	 * true.
	 */
	public boolean broadcastAnswerAndTime(Player player, String answer, GameType info) {
		double time = info.getAnsweredTime(player.getName());
		String str = TLC.info_prefix.getLocale() + TLC.modes_Broadcasttime.getLocale("[time]", time, "[player]", player.getName());
		if (plugin.getConfigManager().BroadcastCorrectAnswer && info.getGameType().isChatMode())
			str += TLC.modes_Broadcastanswer.getLocale("[answer]", answer);
		Broadcast(str);

		for (String one : info.getQuestion().getAnswerCommands()) {
			one = one.replace("[playerName]", player.getName());
			one = one.replace("[player]", player.getName());
			one = one.replace("[answer]", answer);
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), one);
		}

		return true;
	}

	/**
	 * 
	 * Checks if player uses Admin/Party mcMMO chat
	 * 
	 * @param player
	 *            to check
	 * @return true if he is in adminChat or party Chat
	 * 
	 */
	public boolean usingMcMMOChat(Player player) {
		// True only when mcMMO is present, mcMMOChat is enabled and the player uses admin or party
		// chat; any exception from the mcMMO calls yields false.
		try {
			if (!plugin.mcMMOPresent)
				return false;

			// checking if party or admin chat settings should be checked
			if (!plugin.getConfigManager().mcMMOChat || (!ChatAPI.isUsingAdminChat(player) && !ChatAPI.isUsingPartyChat(player) && plugin.getConfigManager().mcMMOChat))
				return false;
			else if ((!ChatAPI.isUsingAdminChat(player) && !ChatAPI.isUsingPartyChat(player)) || !plugin.getConfigManager().mcMMOChat)
				return false;
			else
				return true;

		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 
	 * Checks if player uses Faction chat
	 * 
	 * @param player
	 *            to check
	 * @return true if he is in Faction Chat
	 * 
	 */
	public boolean usingFactionChat(Player player) {

		if (!plugin.FactionChatPresent)
			return false;

		// oldFactionChat picks the older API class; both paths return true only when FactionChat
		// is enabled and the player's chat mode is not PUBLIC, compared ignoring case.
		if (plugin.oldFactionChat) {
			if (!plugin.getConfigManager().FactionChat || (FactionChatAPI.getChatMode(player).equalsIgnoreCase("PUBLIC") && plugin.getConfigManager().FactionChat))
				return false;
			else return !FactionChatAPI.getChatMode(player).equalsIgnoreCase("PUBLIC")
					&& plugin.getConfigManager().FactionChat;
		}

		if (!plugin.getConfigManager().FactionChat || (nz.co.lolnet.james137137.FactionChat.API.FactionChatAPI.getChatMode(player).equalsIgnoreCase("PUBLIC") && plugin.getConfigManager().FactionChat))
			return false;
		else
			return !nz.co.lolnet.james137137.FactionChat.API.FactionChatAPI.getChatMode(player).equalsIgnoreCase("PUBLIC") && plugin.getConfigManager().FactionChat;
	}

	/**
	 * The console always passes; a player without the node sees a hover message naming the
	 * permission, and the no-permission text is also sent to the console; other sender kinds get
	 * false.
	 */
	public boolean hasPermission(CommandSender sender, String permission, Boolean showMessage) {

		if (sender instanceof ConsoleCommandSender)
			return true;

		if (sender instanceof Player) {
			if (sender.hasPermission(permission))
				return true;
			else if (showMessage) {

				RawMessage rm = new RawMessage();
				rm.addText(LC.info_NoPermission.get()).addHover("&2" + permission);
				rm.show(sender);
				ConsoleCommandSender cs = Bukkit.getServer().getConsoleSender();
				plugin.sendMessage(cs, LC.info_NoPermission.get());

			}
		}
		return false;
	}

	/**
	 * Milliseconds until the target, rounded to hundredths of a second: 1234 ms gives round(123.4)
	 * = 123, so 1.23; the result turns negative once the target has passed.
	 */
	public Double GetSecUntil(long ms) {
		return Math.round((ms - System.currentTimeMillis()) / 10d) / 100d;
	}

	/**
	 * Same rounding applied to the span between the round's start and its recorded answer time.
	 */
	public double getSecFrom(GameType info) {
		return Math.round((info.getAnswerTime() - info.getStartTime()) / 10d) / 100d;
	}

	/**
	 * Splits on commas without trimming, so "a, b" yields "a" and " b", and split drops trailing
	 * empty parts, so "a,b," yields two entries.
	 */
	public List<String> stringToList(String string) {
		List<String> toReturn = new ArrayList<String>();
		if (string.contains(","))
			toReturn.addAll(Arrays.asList(string.split(",")));
		else
			toReturn.add(string);

		return toReturn;
	}

}
