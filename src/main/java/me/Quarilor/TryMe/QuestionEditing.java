/*
 * Runs chat-driven sessions for creating, rewriting and deleting quiz questions of the QMODE game.
 * AddNewQuestion or EditOldQuestion opens a session by putting an Editors entry, keyed by the
 * player's UUID, into EditorList. CheckForEditors then receives each chat line the player types
 * and advances that entry until it is stored or dropped. The lookup helpers match categories and
 * questions ignoring case against the shared QMODE game info, and every change to that data is
 * followed by saveQuestions. A player can hold at most one session, since both openers refuse a
 * second one.
 */
package me.Quarilor.TryMe;

import java.util.ArrayList;
import java.util.List;

import me.Quarilor.TryMe.Constructors.Editors;
import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.Question;
import me.Quarilor.TryMe.Locale.TLC;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class QuestionEditing {

    /**
     * Open sessions, at most one per player UUID; CheckForEditors removes an entry once its
     * session is stored or fails.
     */
    List<Editors> EditorList = new ArrayList<Editors>();
    public TryMe plugin;

    public QuestionEditing(TryMe plugin) {
	this.plugin = plugin;
    }

    public List<Editors> getEditorList() {
	return EditorList;
    }

    /**
     * Returns the category as spelled in the stored list, so "history" typed by a player yields
     * "History" if that is what is stored; null when nothing matches.
     */
    public String CheckCategoryExistance(String Category) {
	List<String> categories = plugin.getGameInfo(GameMode.QMODE).GetAllCategories();
	for (String s : categories) {
	    if (s.equalsIgnoreCase(Category))
		return s;
	}
	return null;
    }

    /**
     * Returns the stored spelling of the question name, or null; both name and category must match
     * ignoring case.
     */
    public String CheckQuestionExistance(String QuestionName, String Category) {
	List<Question> questions = plugin.getGameInfo(GameMode.QMODE).GetAllQuestions();
	for (Question s : questions) {
	    if (s.getCategory().equalsIgnoreCase(Category) && s.getName().equalsIgnoreCase(QuestionName)) {
		return s.getName();
	    }
	}
	return null;
    }

    /**
     * Same case-insensitive match as CheckQuestionExistance, but returns the Question object
     * itself.
     */
    public Question GetQuestion(String QuestionName, String Category) {
	List<Question> questions = plugin.getGameInfo(GameMode.QMODE).GetAllQuestions();
	for (Question s : questions) {
	    if (s.getCategory().equalsIgnoreCase(Category) && s.getName().equalsIgnoreCase(QuestionName)) {
		return s;
	    }
	}
	return null;
    }

    /**
     * Opens a new-question session; returns false without touching EditorList when the player is
     * already editing or the name already exists in that category.
     */
    public boolean AddNewQuestion(Player player, String category, String name) {

	for (Editors s : EditorList) {
	    if (s.getUuid().equals(player.getUniqueId())) {
		TLC.edit_AlreadyEditing.sendMessage(player);
		return false;
	    }
	}

	Editors Editor = new Editors();
	Editor.setUuid(player.getUniqueId());

	String CheckCategory = CheckCategoryExistance(category);

	// An unknown category is kept as typed and only joins the category list once the question is
	// finished with "-q" in CheckForEditors.
	if (CheckCategory == null) {
	    Editor.setCategory(category);
	    TLC.info_CantFindCategory.sendMessage(player, "[categories]", ConfigFile.makeStringFromArray(plugin.getGameInfo(GameMode.QMODE).GetAllCategories()));
	    TLC.edit_NewCategoryAdded.sendMessage(player, "[category]", category);
	} else {
	    Editor.setCategory(CheckCategory);
	}

	String CheckQuestion = CheckQuestionExistance(name, category);

	if (CheckQuestion != null) {
	    TLC.info_error_Duplication.sendMessage(player);
	    return false;
	}

	Editor.setName(name);

	EditorList.add(Editor);
	TLC.edit_WriteQuestion.sendMessage(player);
	TLC.edit_Stop.sendMessage(player);
	return true;
    }

    /**
     * Opens a session that replaces the text of an existing question; both the category and the
     * question must already exist.
     */
    public boolean EditOldQuestion(Player player, String category, String name) {

	for (Editors s : EditorList) {
	    if (s.getUuid().equals(player.getUniqueId())) {
		TLC.edit_AlreadyEditing.sendMessage(player);
		return false;
	    }
	}

	String CheckCategory = CheckCategoryExistance(category);

	if (CheckCategory == null) {
	    TLC.info_CantFindCategory.sendMessage(player, "[categories]", ConfigFile.makeStringFromArray(plugin.getGameInfo(GameMode.QMODE).GetAllCategories()));
	    return false;
	}

	String CheckQuestion = CheckQuestionExistance(name, category);

	if (CheckQuestion == null) {
	    TLC.edit_QuestionDontExist.sendMessage(player);
	    return false;
	}

	// CheckQuestion and CheckCategory hold the stored spellings, so this finds the same question
	// the checks found.
	Question question = GetQuestion(CheckQuestion, CheckCategory);

	Editors Editor = new Editors();

	Editor.setAnswers(question.getAnswers());
	Editor.setCategory(question.getCategory());
	Editor.setName(question.getName());
	Editor.setQuestion(question.getQuestion());

	Editor.setUuid(player.getUniqueId());
	// The editing flag makes CheckForEditors treat the next chat line as the new question text
	// instead of collecting answers.
	Editor.setEditing(true);
	// The name is replaced by the spelling the player typed; CheckForEditors matches names
	// ignoring case, so it still finds the stored question.
	Editor.setName(name);

	EditorList.add(Editor);

	TLC.edit_OldQuestion.sendMessage(player, "[question]", Editor.getQuestion());

	TLC.edit_WriteQuestion.sendMessage(player);
	TLC.edit_Stop.sendMessage(player);
	return true;
    }

    /**
     * Returns true when the line belonged to this player's session and was consumed, false when
     * the player has none. An edit session takes one line as the new text and then ends. A
     * new-question session takes its first line as the question, every later line as an answer,
     * and "-q" to finish.
     */
    public boolean CheckForEditors(Player player, String line) {

	for (Editors s : EditorList) {
	    if (s.getUuid().equals(player.getUniqueId())) {
		if (s.isEditing()) {
		    List<Question> questions = plugin.getGameInfo(GameMode.QMODE).GetAllQuestions();

		    for (Question z : questions) {
			if (z.getCategory().equalsIgnoreCase(s.getCategory()) && z.getName().equalsIgnoreCase(s.getName())) {
			    // The changed question is taken out and appended, so it ends up last in the list
			    // handed to setAllQuestions.
			    questions.remove(z);

			    z.setQuestion(line);

			    plugin.getConfigManager().saveQuestions();
			    questions.add(z);
			    plugin.getGameInfo(GameMode.QMODE).setAllQuestions(questions);
			    plugin.sendMessage(player, TLC.edit_QuestionChanged.getLocale() + line);
			    plugin.getConfigManager().saveQuestions();
			    // list was modified, stop iterating it
			    break;
			}
		    }
		    // The session ends also when the question is gone.
		    EditorList.remove(s);
		    return true;
		} else if (line.equalsIgnoreCase("-q")) {
		    // All four parts must be non-empty; for example "-q" typed before any answer fails and
		    // discards the whole session.
		    if (!s.getCategory().equalsIgnoreCase("") && !s.getAnswers().isEmpty() && !s.getName().equalsIgnoreCase("") && !s.getQuestion().equalsIgnoreCase("")) {
			Question question = new Question(GameMode.QMODE);
			question.setCategory(s.getCategory());
			question.setName(s.getName());
			question.setQuestion(s.getQuestion());
			question.setAnswers(s.getAnswers());

			plugin.getGameInfo(GameMode.QMODE).GetAllQuestions().add(question);

			// A category created in AddNewQuestion is registered here, and only once.
			if (!plugin.getGameInfo(GameMode.QMODE).GetAllCategories().contains(question.getCategory()))
			    plugin.getGameInfo(GameMode.QMODE).GetAllCategories().add(question.getCategory());

			EditorList.remove(s);
			plugin.getConfigManager().saveQuestions();
			plugin.sendMessage(player, TLC.edit_SuccesfullyAdded.getLocale() + question.getName());
			return true;
		    }
		    TLC.edit_FailedToAdd.sendMessage(player);
		    EditorList.remove(s);
		    return true;
		} else {
		    // While no question text is stored, the line fills it; after that every line is
		    // appended as an answer.
		    if (s.getQuestion().equalsIgnoreCase("") && !s.isEditing()) {
			s.setQuestion(line);
			plugin.sendMessage(player, TLC.edit_QuestionAdded.getLocale() + line);
			TLC.edit_WriteAnswers.sendMessage(player);
			TLC.edit_Stop.sendMessage(player);
			return true;
		    }
		    s.addAnswers(line);
		    plugin.sendMessage(player, TLC.edit_Added.getLocale() + line);
		    return true;
		}
	    }
	}
	return false;
    }

    /**
     * Removes at most one question, the first matching category and name ignoring case, then
     * saves; returns false only when the category or question is not found.
     */
    public boolean DeleteQuestion(CommandSender sender, String category, String name) {

	String CheckCategory = CheckCategoryExistance(category);

	if (CheckCategory == null) {
	    TLC.info_CantFindCategory.sendMessage(sender, "[categories]", ConfigFile.makeStringFromArray(plugin.getGameInfo(GameMode.QMODE).GetAllCategories()));
	    return false;
	}

	String CheckQuestion = CheckQuestionExistance(name, category);

	if (CheckQuestion == null) {
	    TLC.edit_QuestionDontExist.sendMessage(sender);
	    return false;
	}

	List<Question> questions = plugin.getGameInfo(GameMode.QMODE).GetAllQuestions();

	for (Question q : questions) {
	    if (q.getCategory().equalsIgnoreCase(category) && q.getName().equalsIgnoreCase(name)) {
		plugin.getGameInfo(GameMode.QMODE).removeQuestion(q);
		plugin.getConfigManager().saveQuestions();
		TLC.edit_Deleted.sendMessage(sender);
		return true;
	    }
	}
	return true;
    }
}
