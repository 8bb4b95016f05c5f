// Stand-in for the Bukkit API: an event passed to the listeners.
package org.bukkit.event;

public abstract class Event {
}
