/*
 * An entity type and an amount, used by ConfigFile for KMODE answers. isValid accepts the same
 * type with at least that amount, so 5 passes for 3. getStringAnswer gives text such as "3 x
 * ZOMBIE".
 */
package me.Quarilor.TryMe.Constructors;

import org.bukkit.entity.EntityType;

public class EntityAnswer implements AnswerInterface {

	private EntityType type;
	private int amount;

	public EntityAnswer(EntityType type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public boolean isValid(EntityType type, int amount) {
		return this.type == type && amount >= this.amount;
	}

	@Override
	public String getStringAnswer() {
		return amount + " x " + type;
	}
}
