/*
 * Holds one question of a game mode: its text, shown word state, category, name, answers and
 * answer commands. Answers are kept twice, as text in answers and as AnswerInterface objects in
 * iAnswers, and answer always points at the first of iAnswers. setAnswers fills both lists, while
 * setIAnswers replaces only the objects, so after a direct setIAnswers call the text list can
 * differ from iAnswers.
 */
package me.Quarilor.TryMe.Constructors;

import java.util.ArrayList;
import java.util.List;

public class Question {

	private GameMode gameType;
	private String question;
	private String wordState;
	private String category;
	private String name;
	private List<String> answers = new ArrayList<String>();
	private List<AnswerInterface> iAnswers = new ArrayList<AnswerInterface>();
	/**
	 * First entry of iAnswers, or null when that list is empty; only setIAnswers changes it.
	 */
	private AnswerInterface answer;
	private List<String> answerCommands = new ArrayList<String>();

	public Question(GameMode gameType) {
		this.gameType = gameType;
	}

	public GameMode getGameType() {
		return gameType;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getWordState() {
		return wordState;
	}

	public void setWordState(String wordState) {
		this.wordState = wordState;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getAnswers() {
		return answers;
	}

	// Plain text answers, also kept as the answers that are checked.
	public void setAnswers(List<String> answers) {
		this.answers = answers;
		List<AnswerInterface> list = new ArrayList<AnswerInterface>();
		for (String one : answers)
			list.add(new StringAnswer(one));
		setIAnswers(list);
	}

	public List<AnswerInterface> getIAnswers() {
		return iAnswers;
	}

	public void setIAnswers(List<AnswerInterface> iAnswers) {
		this.iAnswers = iAnswers;
		// An empty list leaves answer null instead of failing on get(0).
		answer = iAnswers.isEmpty() ? null : iAnswers.get(0);
	}

	public AnswerInterface getAnswer() {
		return answer;
	}

	public List<String> getAnswerCommands() {
		return answerCommands;
	}

	public void setAnswerCommands(List<String> answerCommands) {
		this.answerCommands = answerCommands;
	}
}
