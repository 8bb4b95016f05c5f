/*
 * Feeds each successful block placement into the place-mode tally and awards the placing player
 * once the tally satisfies the current question.
 */
package me.Quarilor.TryMe.gameModes;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.TryMe;

import net.Quarilor.CMILib.Items.CMIMaterial;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class PModeListener implements Listener {

    public TryMe plugin;

    public PModeListener(TryMe plugin) {
	this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onBlockPlaceEvent(BlockPlaceEvent event) {

	// Runs at MONITOR priority and skips placements that earlier handlers cancelled.
	if (event.isCancelled())
	    return;

	// Only counts placements during an unanswered PMODE round.
	if (!plugin.info.getGameType().equals(GameMode.PMODE))
	    return;

	if (plugin.info.isAnswered())
	    return;

	PlaceMode.addPlaced(event.getPlayer().getUniqueId(), CMIMaterial.get(event.getBlock()));

	if (PlaceMode.checkPlaced(event.getPlayer().getUniqueId())) {
	    plugin.getUtilManager().finalizeCorrectAnswer(event.getPlayer(), "");
	    // Clearing after the award means the next round starts from zero counts.
	    PlaceMode.clearCache();
	}
    }

}
