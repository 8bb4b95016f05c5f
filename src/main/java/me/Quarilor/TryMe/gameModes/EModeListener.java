/*
 * Counts eating toward the open eat-mode question. Consuming an item adds its material, and
 * right-clicking a cake block adds one CAKE. After either event, once EatMode.checkConsumed
 * accepts the player's count, the player is rewarded and the count is emptied.
 */
package me.Quarilor.TryMe.gameModes;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.TryMe;

import net.Quarilor.CMILib.Items.CMIItemStack;
import net.Quarilor.CMILib.Items.CMIMaterial;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;

public class EModeListener implements Listener {

    public EModeListener(TryMe plugin) {
	this.plugin = plugin;
    }

    public TryMe plugin;

    /**
     * MONITOR priority runs after other listeners, so only events left uncancelled are counted.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerItemConsumeEvent(PlayerItemConsumeEvent event) {
	if (event.isCancelled())
	    return;

	if (!plugin.info.getGameType().equals(GameMode.EMODE))
	    return;

	if (plugin.info.isAnswered())
	    return;

	EatMode.addConsumed(event.getPlayer().getUniqueId(), CMIMaterial.get(event.getItem()));
	if (EatMode.checkConsumed(event.getPlayer().getUniqueId())) {
	    plugin.getUtilManager().finalizeCorrectAnswer(event.getPlayer(), "");
	    EatMode.clearCache();
	}
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerInteractEvent(PlayerInteractEvent event) {
	if (event.isCancelled())
	    return;

	// The action is checked before getClickedBlock, so that call is made only for clicks on a
	// block.
	if (!event.getAction().equals(Action.RIGHT_CLICK_BLOCK))
	    return;

	if (!plugin.info.getGameType().equals(GameMode.EMODE))
	    return;

	if (plugin.info.isAnswered())
	    return;

	if (!event.getClickedBlock().getType().equals(Material.CAKE))
	    return;

	Player player = event.getPlayer();
	// Sneaking while getItemInMainHand returns an item does not count as eating the cake.
	if (player.isSneaking() && CMIItemStack.getItemInMainHand(player) != null)
	    return;

	// Each accepted click counts as one cake eaten, so three clicks give CAKE=3.
	EatMode.addConsumed(event.getPlayer().getUniqueId(), CMIMaterial.CAKE);
	if (EatMode.checkConsumed(event.getPlayer().getUniqueId())) {
	    plugin.getUtilManager().finalizeCorrectAnswer(event.getPlayer(), "");
	    EatMode.clearCache();
	}
    }
}
