/*
 * Lists message constants, each with built-in default text, and maps each constant to its locale
 * key by turning underscores into dots. getLocale and sendMessage resolve a constant through the
 * Language instance reached from TryMe.getInstance(), so they need the plugin loaded and its
 * locale reloaded first. Entries stored as lists come back as one string joined with /n markers.
 * Passing another constant as the first argument changes which entries the text is built from, as
 * getMsg shows.
 */
package me.Quarilor.TryMe.Locale;

import java.util.Arrays;
import java.util.List;

import me.Quarilor.TryMe.TryMe;

import net.Quarilor.CMILib.Messages.CMIMessages;

public enum TLC {

	/**
	 * Prefix and info messages
	 */

	info_prefix(
			"&e[&aTryMe&e] "),
	info_NotEnough("&cNot enough online player's"),
	info_RewardBroadcast("&6[player] wins!"),
	info_CantFindCategory("&2Cant find any category you defined. Posible: &3[categories]&c."),
	info_CantFindRewardCategory("&2Cant find any reward category you defined. Posible: &3[categories]&c."),
	info_CantFindGameMode("&2Cant find game mode. Posible: &3qmode, fmode, dmode, mmode&c."),
	info_PluginStoped("&4Plugin has been stopped!"),
	info_PlayTimeStart("&3Quiz game have been started!"),
	info_PlayTimeStop("&3Quiz game have been stoped! Thx for playing!"),
	info_AnsweringTimeEnded("&cYour answer ware correct but answering time ended!"),
	info_TopPlayers("&2Top &3[number] &2players in &3[gamemode] &2mode, ordered by &3[orderby] &2in &3[sortingmode]&2!"),
	info_TopPlayerList("&3[place]. &2[name]&3: &a[answers] &2Average time &a[time] &2Best personal &a[besttime]"),
	info_IncorrectAnswer("&4Sorry, incorrect answer!"),
	info_CorrectAnswer("&eTime for answer ended. Correct answer was: &6[answer]"),
	info_TaskEnded("&eTime for task ended."),
	info_TimeToAnswer("&eYou have &6[time] &esec to answer!"),
	info_AnswerCommandUsage("&3Usage: &a&o/answ [your full answer]"),
	info_CommandAnswerDisabled("&4Sorry, answering with commands is disabled!"),
	info_error_ChatMode("&4Sorry, cannot answer while in chat mode!"),
	info_error_Duplication("&cName already exists."),
	info_error_NoPexOrVault("&4Neither PEX nor Vault found, TryMe will not work properly!"),

	/**
	 * Stats
	 */
	info_Stats_SeparatorLinesTop("&2*************************************************************"),
	info_Stats_SeparatorLinesNotRunning("&2************************ &cNot running &2************************"),
	info_Stats_SeparatorLinesBot("&2*************************************************************"),

	info_Stats_TotalQuestions("&2Total Questions: &6[TotalQuestions]"),
	info_Stats_Answered("&2Answered: &c[TrueOrFalse]"),
	info_Stats_QuestionCategory("&2Category: &6[CurrentCategory]"),

	info_Stats_TimeLeftString("&2Time left for answer: &c[Seconds]"),
	info_Stats_UntilNextQuestion("&2Until next question: &c[Seconds]"),

	info_Stats_QuestionName("&2QuestionId: &6[QuestionName]"),
	info_Stats_Question("&2Question: &c[Question]"),
	info_Stats_Answers("&2Answers: "),

	/**
	 * Modes messages
	 **/
	modes_QuestionColor("&2"),
	modes_Broadcasttime("&6[player] &ewins after &6[time] &esec! "),
	modes_Broadcastanswer("&eAnswer was: &6[answer]"),

	modes_Qmode_Stoped("&cQuestion mode stopped!"),
	modes_Qmode_Started("&2Question mode started!"),

	modes_Fmode_Question("&eType \"&6[string]&e\" first to win!"),
	modes_Fmode_Stoped("&cFlash mode stopped!"),
	modes_Fmode_Started("&2Flash mode started!"),

	modes_Dmode_Question("&eDecode &6[string] &efirst to get a reward!"),
	modes_Dmode_Stoped("&cDecode mode stopped!"),
	modes_Dmode_Started("&2Decode mode started!"),

	modes_Mmode_Question("&eSolve &6[string] &efirst to get a reward!"),
	modes_Mmode_Stoped("&2Math mode stopped!"),
	modes_Mmode_Started("&2Math mode started!"),

	modes_Hmode_Question("&eGuess the word &6[string] &efirst to get a reward!"),
	modes_Hmode_Stoped("&2HangMan mode stopped!"),
	modes_Hmode_Started("&2HangMan mode started!"),
	modes_Hmode_Wait("&cWait &2[time]sec &cbefore guessing another letter!"),
	modes_Hmode_Correct("&7[player] got correct letter: &e[letter]"),

	/**
	 * Edit messages
	 **/

	edit_AlreadyEditing("&2You are already editing a question."),
	edit_WriteQuestion("&2Please write question into chat and press enter!"),
	edit_WriteAnswers("&2Please write answers into chat and press enter after each one!"),
	edit_OldQuestion("&2OldQuestion: &e[question]"),
	edit_QuestionChanged("&2Question was successfully changed: &3"),
	edit_Stop("&2You can stop at any time by writing &3-q&2 into chat"),
	edit_InGame("&4Sorry, it is only possible to edit questions in game."),
	edit_QuestionAdded("&2Question added: &e"),
	edit_Added("&2You have added: &3"),
	edit_NewCategoryAdded("&2You have added new category: &3[category]"),
	edit_SuccesfullyAdded("&2Question and answers were added successfully with name of: &3"),
	edit_FailedToAdd("&2Failed to add new question, some variables where missing"),
	edit_Deleted("&2Deleted."),
	edit_QuestionDontExist("&4This question does not exist."),
	edit_AnswerDontExist("&4This answer does not exist."),

	/**
	 * Signs
	 **/
	Signs_Update("&2Signs were updated!"),
	Signs_SucessfulyCreated("&2Sign was successfully created!"),
	Signs_Incorrect("&cIncorrect variables. &eSecond line: &3[gameMode]. Third line: &3answers/average/besttime&e. Fourth line: &3desc/asc.'"),
	Signs_NoPerm("&4You dont have permission to create signs like this!"),
	Signs_Delete("&2Sign deleted!"),
	Signs_List("&f[number].&7[player]&7: &f[answers]"),

	/**
	 * Holograms
	 **/
	Holo_Update("&2Holograms were updated!"),
	Holo_SucessfulyCreated("&2Hologram was successfully created! now you can use CMI hologram command to relocate this to your desired location"),
	Holo_List("&0[number]. &7[player]: &f[answers] &7(&f[average] &7-> &f[best]&7)"),

	/**
	 * Titles
	 **/
	Titles_TitleText("&2Congratulations!"),
	Titles_SubTitleText("&3You have answered correctly!"),
	Titles_ActionBarText("&2You have answered correctly &3[player]!"),
	Titles_Task_SubTitleText("&3You done it first!"),
	Titles_Task_ActionBarText("&2You done it first &3[player]!"),

	/**
	 * messages for scheduler
	 **/

	scheduler_started("&2Scheduler has been started."),

	/**
	 * Player stats messages
	 **/

	stats_nouser("&2Can't find user with this name"),
	stats_header("&2--------&e ======== &6[name] stats &e======== &2--------"),

	;

	/**
	 * Default text kept with the constant; Language inserts it when a TLC is passed as a
	 * placeholder value.
	 */
	private String text;

	TLC(String Txt) {
		this.text = Txt;
	}

	public String getText() {
		return text;
	}

	/**
	 * For example, info_Stats_TotalQuestions gives info.Stats.TotalQuestions, the dotted path
	 * looked up in the YAML files.
	 */
	public String getPt() {
		return name().replace("_", ".");
	}

	public String getLocale(Object... args) {
		return getMsg(this, args);
	}

	/**
	 * The message is fully rendered by getLocale first, and player is handed to
	 * CMIMessages.sendMessage as a plain Object.
	 */
	public void sendMessage(Object player, Object... args) {
		CMIMessages.sendMessage(player, getLocale(args));
	}

	/**
	 * When the first argument is a TLC, the receiver becomes l, that argument becomes key, and the
	 * remaining args shift down by one. For example, info_prefix.getLocale(info_NotEnough) returns
	 * the prefix text followed by the not-enough message, as long as the prefix entry is not a
	 * list.
	 */
	private static String getMsg(TLC key, Object... args) {
		TLC l = null;
		if (args.length > 0 && args[0] instanceof TLC) {
			l = key;
			key = (TLC) args[0];
			args = Arrays.copyOfRange(args, 1, args.length);
		}
		if (key != null) {
			if (l == null) {
				// String entries go through getMessage, while list entries are fetched with
				// getMessageList and joined with /n markers.
				if (!TryMe.getInstance().getLM().isList(key.getPt()))
					return TryMe.getInstance().getLM().getMessage(key.getPt(), args);
				List<String> s = TryMe.getInstance().getLM().getMessageList(key.getPt(), args);
				StringBuilder a = new StringBuilder();
				for (int i = 0; i < s.size(); i++) {
					a.append(s.get(i));
					if (i < s.size())
						a.append(" /n ");
				}
				return a.toString();
			}
			// With two constants, the receiver's entry decides the form. A string receiver gets
			// both messages concatenated, with args applied only to the second. A list receiver is
			// rendered alone with args applied, and key's text is not used.
			if (!TryMe.getInstance().getLM().isList(l.getPt()))
				return TryMe.getInstance().getLM().getMessage(l.getPt()) + TryMe.getInstance().getLM().getMessage(key.getPt(), args);
			List<String> s = TryMe.getInstance().getLM().getMessageList(l.getPt(), args);
			StringBuilder a = new StringBuilder();
			for (int i = 0; i < s.size(); i++) {
				a.append(s.get(i));
				if (i < s.size())
					a.append(" /n ");
			}
			// Only this branch passes the result through the placeholder manager; the other
			// returns leave placeholders as they are.
			return TryMe.getInstance().getPlaceholderAPIManager().updatePlaceHolders(a.toString());
		}
		return "";
	}
}
