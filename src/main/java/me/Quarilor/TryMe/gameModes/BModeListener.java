/*
 * Counts block breaks toward the open break-mode question and rewards the breaking player once
 * their count satisfies every answer.
 */
package me.Quarilor.TryMe.gameModes;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.TryMe;

import net.Quarilor.CMILib.Items.CMIMaterial;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BModeListener implements Listener {

    public BModeListener(TryMe plugin) {
	this.plugin = plugin;
    }

    public TryMe plugin;

    /**
     * MONITOR runs after other listeners, so the cancelled check sees their final decision and
     * cancelled breaks are never counted.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onBlockBreakEvent(BlockBreakEvent event) {
	if (event.isCancelled())
	    return;

	if (!plugin.info.getGameType().equals(GameMode.BMODE))
	    return;

	if (plugin.info.isAnswered())
	    return;

	BreakMode.addBroken(event.getPlayer().getUniqueId(), CMIMaterial.get(event.getBlock()));
	if (BreakMode.checkBroken(event.getPlayer().getUniqueId())) {
	    plugin.getUtilManager().finalizeCorrectAnswer(event.getPlayer(), "");
	    // Emptying the count after a win stops counts from carrying into the next question.
	    BreakMode.clearCache();
	}
    }
}
