// Stand-in for the CMI plug-in: keeps its holograms in plugins/CMI/holograms.yml across restarts.
package standin.plugins;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;

import com.Quarilor.CMI.Modules.Holograms.CMIHologram;
import com.Quarilor.CMI.Modules.Holograms.HologramManager;

import standin.StandInPlugin;

public class CMI extends StandInPlugin {
	private HologramManager holograms() {
		return com.Quarilor.CMI.CMI.getInstance().getHologramManager();
	}

	private File file() {
		return new File(getDataFolder(), "holograms.yml");
	}

	@Override
	public void onEnable() {
		holograms().getHolograms().clear();
		YamlConfiguration c = YamlConfiguration.loadConfiguration(file());
		for (String n : c.getKeys(false)) {
			String[] l = c.getString(n + ".loc").split(";");
			World w = Bukkit.getWorld(l[0]);
			CMIHologram h = new CMIHologram(n, new Location(w == null ? new World(l[0]) : w, Double.parseDouble(l[1]), Double.parseDouble(l[2]), Double.parseDouble(l[3])));
			h.getLines().addAll(c.getStringList(n + ".lines"));
			holograms().addHologram(h);
		}
	}

	@Override
	public void onDisable() {
		YamlConfiguration c = new YamlConfiguration();
		for (CMIHologram h : holograms().getHolograms().values()) {
			Location l = h.getLocation();
			c.set(h.getName() + ".loc", l.getWorld().getName() + ";" + l.getX() + ";" + l.getY() + ";" + l.getZ());
			c.set(h.getName() + ".lines", h.getLines());
		}
		try {
			c.save(file());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
