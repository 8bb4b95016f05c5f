/*
 * Lists the game modes with two flags. chatMode decides in ConfigFile whether answers are also
 * parsed as materials or entities. Among chat modes, ignoreSpaces is false only for FMODE.
 * getGameType matches the constant name or its first letter in any case; every first letter is
 * distinct, so "k" gives KMODE, while null or "xyz" gives NONE.
 */
package me.Quarilor.TryMe.Constructors;

public enum GameMode {
	NONE(false, false), AMODE(true, true), QMODE(true, true), FMODE(true, false), DMODE(true, true), MMODE(true, true), CMODE(true, true),
	HMODE(true, true), EMODE(false, false), BMODE(false, false), PMODE(false, false), KMODE(false, false);

	private boolean chatMode;
	private boolean ignoreSpaces;

	GameMode(boolean chatMode, boolean ignoreSpaces) {
		this.chatMode = chatMode;
		this.ignoreSpaces = ignoreSpaces;
	}

	public String getName() {
		return name().toLowerCase();
	}

	public String getShortName() {
		return getName().substring(0, 1);
	}

	public boolean isChatMode() {
		return chatMode;
	}

	// Flash mode strings must be typed exactly, so only there do spaces count.
	public boolean isIgnoreSpaces() {
		return ignoreSpaces;
	}

	public boolean isSingleMode() {
		return this != NONE && this != AMODE;
	}

	public static GameMode getGameType(String name) {
		for (GameMode one : values()) {
			if (one.name().equalsIgnoreCase(name) || one.getShortName().equalsIgnoreCase(name))
				return one;
		}
		return NONE;
	}
}
