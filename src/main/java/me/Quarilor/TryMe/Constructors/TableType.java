/*
 * Table kind read from a name ignoring case; a name that matches none, null too, gives NONE.
 */
package me.Quarilor.TryMe.Constructors;

public enum TableType {
	NONE, answers, average, besttime;

	public static TableType getType(String name) {
		for (TableType one : values()) {
			if (one.name().equalsIgnoreCase(name))
				return one;
		}
		return NONE;
	}
}
