/*
 * Wraps one text answer and returns it, as given, through the answer interface.
 */
package me.Quarilor.TryMe.Constructors;

public class StringAnswer implements AnswerInterface {

	private String answer;

	public StringAnswer(String answer) {
		this.answer = answer;
	}

	@Override
	public String getStringAnswer() {
		return answer;
	}
}
