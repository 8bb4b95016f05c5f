/*
 * An answer that can state itself as text, as EntityAnswer does.
 */
package me.Quarilor.TryMe.Constructors;

public interface AnswerInterface {

	public String getStringAnswer();
}
