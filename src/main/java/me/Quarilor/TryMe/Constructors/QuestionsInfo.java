/*
 * Keeps the question category names and the question list; the getters return the live lists, so
 * changes made through them go straight into this object, and removeQuestion drops the first equal
 * entry.
 */
package me.Quarilor.TryMe.Constructors;

import java.util.ArrayList;
import java.util.List;

public class QuestionsInfo {

	private List<String> categories = new ArrayList<String>();
	private List<Question> questions = new ArrayList<Question>();

	public List<String> GetAllCategories() {
		return categories;
	}

	public List<Question> GetAllQuestions() {
		return questions;
	}

	public void setAllQuestions(List<Question> questions) {
		this.questions = questions;
	}

	public void removeQuestion(Question question) {
		questions.remove(question);
	}
}
