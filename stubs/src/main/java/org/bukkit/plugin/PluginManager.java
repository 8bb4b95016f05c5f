// Stand-in for the Bukkit API: the plug-ins and their event handlers.
package org.bukkit.plugin;

import java.lang.reflect.*;
import java.util.*;
import org.bukkit.event.*;

public class PluginManager {
	private record Handler(Object listener, Method method, EventHandler info) {}

	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	public void addPlugin(Plugin p) { plugins.put(p.getName(), p); }
	public Plugin getPlugin(String name) { return plugins.get(name); }
	public Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }
	public boolean isPluginEnabled(String name) { return plugins.containsKey(name) && plugins.get(name).isEnabled(); }

	/**
	 * Ignores the plugin and sees only public handler methods, while Bukkit also takes private
	 * ones and rejects a disabled plugin.
	 */
	public synchronized void registerEvents(Listener l, Plugin p) {
		for (Method m : l.getClass().getMethods()) {
			EventHandler h = m.getAnnotation(EventHandler.class);
			if (h != null && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				m.setAccessible(true);
				handlers.add(new Handler(l, m, h));
			}
		}
	}

	public void callEvent(Event e) {
		List<Handler> hs;
		synchronized (this) {
			hs = new ArrayList<>(handlers);
		}
		hs.sort(Comparator.comparing(h -> h.info.priority()));
		for (Handler h : hs) {
			if (!h.method.getParameterTypes()[0].isInstance(e) || h.info.ignoreCancelled() && e instanceof Cancellable c && c.isCancelled())
				continue;
			try {
				h.method.invoke(h.listener, e);
			} catch (InvocationTargetException | IllegalAccessException x) {
				System.err.println("Could not pass " + e.getClass().getSimpleName() + " to " + h.method);
				(x.getCause() == null ? x : x.getCause()).printStackTrace();
			}
		}
	}
}
