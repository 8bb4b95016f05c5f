// Stand-in for the PermissionsEx plug-in, under the name the stand-in server loads it by.
package standin.plugins;

public class PermissionsEx extends ru.tehkode.permissions.bukkit.PermissionsEx {
}
