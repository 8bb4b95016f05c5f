// Stand-in for the PermissionsEx plug-in class: hands out its PermissionManager.
package ru.tehkode.permissions.bukkit;

import ru.tehkode.permissions.PermissionManager;
import standin.StandInPlugin;

public class PermissionsEx extends StandInPlugin {
	public static PermissionManager getPermissionManager() {
		return new PermissionManager();
	}
}
