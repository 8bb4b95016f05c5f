/*
 * Registers the plugin as a PlaceholderAPI expansion with the identifier tryme, so %tryme_...%
 * placeholders are answered by the plugin's own translation. persist keeps the expansion
 * registered across PlaceholderAPI reloads.
 */
package me.Quarilor.TryMe.Placeholders;

import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.Placeholders.Placeholder.TryMePlaceHolders;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public class PlaceholderAPIHook extends PlaceholderExpansion {

    private TryMe plugin;

    public PlaceholderAPIHook(TryMe plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public boolean canRegister() {
        return true;
    }

    @Override
    public String getAuthor() {
        return plugin.getDescription().getAuthors().toString();
    }

    @Override
    public String getIdentifier() {
        return "tryme";
    }

    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public String onPlaceholderRequest(Player player, String phs) {
        if (player == null)
            return "";

        TryMePlaceHolders ph = TryMePlaceHolders.getByName("%tryme_" + phs + "%");

        if (ph == null)
            return null;

        return plugin.getPlaceholderAPIManager().translateOwnPlaceHolder(player, "%tryme_" + phs + "%");
    }
}
