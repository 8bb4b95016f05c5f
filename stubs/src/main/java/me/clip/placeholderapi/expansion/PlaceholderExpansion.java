// Stand-in for PlaceholderAPI's PlaceholderExpansion: answers %<identifier>_<params>%.
package me.clip.placeholderapi.expansion;

import org.bukkit.entity.Player;

import me.clip.placeholderapi.PlaceholderAPI;

public abstract class PlaceholderExpansion {
	public boolean persist() {
		return false;
	}

	public boolean canRegister() {
		return true;
	}

	public abstract String getAuthor();

	public abstract String getIdentifier();

	public abstract String getVersion();

	public String onPlaceholderRequest(Player player, String params) {
		return null;
	}

	public boolean register() {
		if (!canRegister())
			return false;
		PlaceholderAPI.expansions.put(getIdentifier().toLowerCase(), this);
		return true;
	}
}
