/*
 * Holds a question being composed in the editor for the player with the given uuid: category,
 * name, question text and answers, plus whether editing is in progress. The text fields start
 * empty rather than null. answers starts as an empty list that addAnswers appends to, while
 * setAnswers replaces the list itself.
 */
package me.Quarilor.TryMe.Constructors;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Editors {

	private UUID uuid;
	private String category = "";
	private String name = "";
	private String question = "";
	private List<String> answers = new ArrayList<String>();
	private boolean editing = false;

	public UUID getUuid() {
		return uuid;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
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

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public List<String> getAnswers() {
		return answers;
	}

	public void setAnswers(List<String> answers) {
		this.answers = answers;
	}

	public void addAnswers(String answer) {
		answers.add(answer);
	}

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}
}
