/*
 * Spawns a firework that carries a given effect. Through reflection on the server's internal world
 * and entity objects it broadcasts an entity effect for the firework, then removes the entity. The
 * reflected methods are looked up by name on first use and cached in fields for later calls. Every
 * exception is caught and ignored, so a failure ends the call without any error.
 */
package me.Quarilor.TryMe;

import java.lang.reflect.Method;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

public class FireWork {

    public FireWork(TryMe plugin) {
    }

    /**
     * One firework at the player's location.
     */
    public void Fireworks(Player player) {
        ShotFirework(player.getWorld(), player.getLocation(), FireworkEffect.builder().with(FireworkEffect.Type.BALL).withColor(Color.GREEN, Color.YELLOW).build());
    }

    /**
     * Cached on the first call; the world and firework handles are resolved together because both
     * are needed for the broadcast.
     */
    private Method world_getHandle = null;
    private Method nms_world_broadcastEntityEffect = null;

    private Method firework_getHandle = null;

    public void ShotFirework(World world, Location loc, FireworkEffect fe) {
        try {
            Firework fw = world.spawn(loc, Firework.class);
            Object nmsWorld = null;
            Object nmsFirework = null;

            if (world_getHandle == null) {
                world_getHandle = getMethod(world.getClass(), "getHandle");
                firework_getHandle = getMethod(fw.getClass(), "getHandle");
            }

            nmsWorld = world_getHandle.invoke(world, (Object[]) null);
            nmsFirework = firework_getHandle.invoke(fw, (Object[]) null);

            if (nms_world_broadcastEntityEffect == null)
                nms_world_broadcastEntityEffect = getMethod(nmsWorld.getClass(), "broadcastEntityEffect");

            FireworkMeta data = fw.getFireworkMeta();
            data.clearEffects();
            // Power 1 with all earlier effects cleared, so only the given effect is carried.
            data.setPower(1);
            data.addEffect(fe);
            fw.setFireworkMeta(data);

            try {
                nms_world_broadcastEntityEffect.invoke(nmsWorld, nmsFirework, (byte) 17);
                // Removal happens only after the broadcast call succeeds; if it throws, the
                // spawned firework stays in the world.
                fw.remove();
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the first public method, inherited ones included, whose name matches, regardless of
     * its parameters; returns null when there is none.
     */
    private static Method getMethod(Class<?> cl, String method) {
        for (Method m : cl.getMethods()) {
            if (m.getName().equals(method))
                return m;
        }
        return null;
    }
}
