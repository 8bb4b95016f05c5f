// Stand-in for the Bukkit API: services that plug-ins offer each other.
package org.bukkit.plugin;

import java.util.*;

public class ServicesManager {
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();

	public synchronized <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) { services.put(service, new RegisteredServiceProvider<>(provider)); }

	@SuppressWarnings("unchecked")
	public synchronized <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) { return (RegisteredServiceProvider<T>) services.get(service); }
}
