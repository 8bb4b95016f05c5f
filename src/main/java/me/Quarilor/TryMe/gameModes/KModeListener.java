/*
 * Completes a kill-mode round when a player kills an entity: for each death it works out which
 * real player dealt the final blow, directly, through a tamed pet they own, or through a
 * projectile they shot. The kill is recorded for that player in KillMode, and once KillMode
 * reports that player's target met, the answer is finalized for them and the kill cache is
 * cleared. Nothing happens outside KMODE or after the round is answered.
 */
package me.Quarilor.TryMe.gameModes;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.TryMe;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Tameable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class KModeListener implements Listener {

    public KModeListener(TryMe plugin) {
        this.plugin = plugin;
    }

    public TryMe plugin;

    /**
     * Runs at MONITOR priority, after handlers of the other priorities, and only reads the event.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onEntityDeathEvent(EntityDeathEvent event) {
        if (!plugin.info.getGameType().equals(GameMode.KMODE))
            return;
        if (plugin.info.isAnswered())
            return;
        // Only deaths whose last damage came from an entity count; deaths from falls or fire stop
        // here.
        if (!(event.getEntity().getLastDamageCause() instanceof EntityDamageByEntityEvent))
            return;

        EntityDamageByEntityEvent ent = (EntityDamageByEntityEvent) event.getEntity().getLastDamageCause();

        if (!(ent.getEntity() instanceof LivingEntity))
            return;

        if (ent.getDamager() instanceof Player) {
            Player damager = (Player) ent.getDamager();

            // Player damagers carrying "NPC" metadata get no credit.
            if (damager.hasMetadata("NPC"))
                return;

        }

        Player killer = null;

        boolean isTamed = false;

        // A tamed animal passes credit to its owner only when that owner is a Player; an untamed
        // Tameable gives no credit and skips the projectile check.
        if (ent.getDamager() instanceof Tameable) {
            isTamed = true;
        }

        if (ent.getDamager() instanceof Player) {
            killer = (Player) ent.getDamager();
        } else if (isTamed) {
            Tameable en = (Tameable) ent.getDamager();
            if (en.isTamed()) {
                if (en.getOwner() instanceof Player) {
                    killer = (Player) en.getOwner();
                }
            }
        } else if (ent.getDamager() instanceof Projectile) {
            Projectile en = (Projectile) ent.getDamager();
            if (en.getShooter() instanceof Player) {
                killer = (Player) en.getShooter();
            }
        }

        if (killer == null)
            return;

        // Every credited kill is recorded, whatever the entity type; checkKilled decides whether
        // that player's kills complete the round.
        KillMode.addKilled(killer.getUniqueId(), event.getEntityType());
        if (KillMode.checkKilled(killer.getUniqueId())) {
            plugin.getUtilManager().finalizeCorrectAnswer(killer, "");
            KillMode.clearCache();
        }
    }
}
