// Stand-in for the Bukkit API: a firework effect (only carried along).
package org.bukkit;

public final class FireworkEffect {
}
