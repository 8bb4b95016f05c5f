// Stand-in for the Bukkit API: a firework effect; nothing here draws it.
package org.bukkit;

public final class FireworkEffect {
	public enum Type { BALL }

	public static Builder builder() { return new Builder(); }

	public static final class Builder {
		public Builder with(Type type) { return this; }
		public Builder withColor(Color... c) { return this; }
		public FireworkEffect build() { return new FireworkEffect(); }
	}
}
