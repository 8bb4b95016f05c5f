// Stand-in for the PermissionsEx plug-in class: hands out its PermissionManager.
package ru.tehkode.permissions.bukkit;

import ru.tehkode.permissions.PermissionManager;
import standin.StandInPlugin;

public class PermissionsEx extends StandInPlugin {
	private static final PermissionManager manager = new PermissionManager();

	public static PermissionManager getPermissionManager() {
		return manager;
	}
}
