// Stand-in for the Vault plug-in: offers an Economy and a Permission as services.
package standin.plugins;

import org.bukkit.plugin.ServicePriority;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;
import standin.StandInPlugin;

public class Vault extends StandInPlugin {
	@Override
	public void onEnable() {
		getServer().getServicesManager().register(Economy.class, new Economy(), this, ServicePriority.Normal);
		getServer().getServicesManager().register(Permission.class, new Permission(), this, ServicePriority.Normal);
	}
}
