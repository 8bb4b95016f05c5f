/*
 * An answer made of one material and a count, shown as text in the form "2 x APPLE".
 */
package me.Quarilor.TryMe.Constructors;

import net.Quarilor.CMILib.Items.CMIMaterial;

public class MaterialAnswer implements AnswerInterface {

	private CMIMaterial material;
	private int amount;

	public MaterialAnswer(CMIMaterial material, int amount) {
		this.material = material;
		this.amount = amount;
	}

	/**
	 * Only the same material matches, and any amount at or above the stored one: with 3 stored, 3
	 * and 5 pass and 2 fails.
	 */
	public boolean isValid(CMIMaterial material, int amount) {
		return this.material == material && amount >= this.amount;
	}

	@Override
	public String getStringAnswer() {
		return amount + " x " + material;
	}
}
