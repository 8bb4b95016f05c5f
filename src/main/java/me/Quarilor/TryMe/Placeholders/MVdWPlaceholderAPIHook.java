/*
 * Registers every TryMePlaceHolders constant with MVdWPlaceholderAPI under its getMVdW name, but
 * only when that plugin is enabled.
 */
package me.Quarilor.TryMe.Placeholders;

import be.maximvdw.placeholderapi.PlaceholderAPI;

import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.Placeholders.Placeholder.TryMePlaceHolders;

import org.bukkit.Bukkit;

public class MVdWPlaceholderAPIHook {

    public MVdWPlaceholderAPIHook(final TryMe plugin) {
        if (Bukkit.getPluginManager().isPluginEnabled("MVdWPlaceholderAPI")) {

            for (TryMePlaceHolders p : TryMePlaceHolders.values()) {
                // Each request is wrapped in braces again and resolved with getByName. The braced
                // text then goes to getValue as the request, so a slot value such as a mode can be
                // read from it.
                PlaceholderAPI.registerPlaceholder(plugin, p.getMVdW(), event -> {
                    String originalValue = event.getPlaceholder();

                    TryMePlaceHolders ph = TryMePlaceHolders.getByName("{" + originalValue + "}");
                    if (ph == null)
                        return null;

                    return TryMe.getInstance().getPlaceholderAPIManager().getValue(event.getPlayer(), ph, "{" + originalValue + "}");
                });
            }

            plugin.consoleMessage("MVdWPlaceholderAPI support enabled");
        }
    }
}
