// Stand-in for the PermissionsEx plug-in: only present; its PermissionManager reads the players' permissions.
package standin.plugins;

import standin.StandInPlugin;

public class PermissionsEx extends StandInPlugin {
}
