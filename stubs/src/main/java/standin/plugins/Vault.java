// Stand-in for the Vault plug-in: offers an Economy as a service.
package standin.plugins;

import org.bukkit.plugin.ServicePriority;

import net.milkbowl.vault.economy.Economy;
import standin.StandInPlugin;

public class Vault extends StandInPlugin {
	@Override
	public void onEnable() {
		getServer().getServicesManager().register(Economy.class, new Economy(), this, ServicePriority.Normal);
	}
}
