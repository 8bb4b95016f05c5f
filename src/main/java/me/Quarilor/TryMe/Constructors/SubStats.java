/*
 * Counts for one game mode: the number of answers, a time and a best value, each 0 until set.
 */
package me.Quarilor.TryMe.Constructors;

public class SubStats {

	private int answers;
	private double time;
	private double best;

	public int getAnswers() {
		return answers;
	}

	public void setAnswers(int answers) {
		this.answers = answers;
	}

	public double getTime() {
		return time;
	}

	public void setTime(double time) {
		this.time = time;
	}

	public double getBest() {
		return best;
	}

	public void setBest(double best) {
		this.best = best;
	}
}
