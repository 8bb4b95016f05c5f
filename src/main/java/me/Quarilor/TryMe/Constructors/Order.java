/*
 * Sort direction read from text ignoring case; a name that matches none, null included, gives
 * NONE.
 */
package me.Quarilor.TryMe.Constructors;

public enum Order {
	NONE, ASC, DESC;

	public static Order getType(String name) {
		for (Order one : values()) {
			if (one.name().equalsIgnoreCase(name))
				return one;
		}
		return NONE;
	}
}
