// Stand-in for the Bukkit API: a player of the stand-in server; what it receives is printed as "[name] text".
package standin;

import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

public class StandInPlayer implements Player {
	private final StandInServer server;
	private final String name;
	private final UUID uuid;
	final Map<String, Boolean> perms = new HashMap<>();
	private final PlayerInventory inventory = new PlayerInventory();
	boolean online, op, sneaking;
	Location location;

	StandInPlayer(StandInServer server, String name) {
		this.server = server;
		this.name = name;
		uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		location = new Location(server.world("world"), 0, 64, 0);
	}

	public String getName() { return name; }
	public UUID getUniqueId() { return uuid; }
	public boolean isOnline() { return online; }
	public Player getPlayer() { return online ? this : null; }

	public void sendMessage(String m) {
		for (String l : m.split("\n"))
			server.print("[" + name + "] " + l);
	}

	public EntityType getType() { return EntityType.PLAYER; }
	public World getWorld() { return location.getWorld(); }
	public Location getLocation() { return location; }
	/**
	 * Always null, unlike Bukkit's last recorded damage.
	 */
	public EntityDamageEvent getLastDamageCause() { return null; }
	public boolean canSee(Player p) { return true; }
	public PlayerInventory getInventory() { return inventory; }
	public void updateInventory() {}
	public boolean isSneaking() { return sneaking; }
	public boolean hasMetadata(String key) { return false; }

	public boolean hasPermission(String perm) {
		Boolean b = perms.get(perm.toLowerCase());
		// Op wins even over a permission set to false and over a declared default of false, while
		// Bukkit lets both of those deny an op.
		if (op || b != null)
			return op || b;
		for (Plugin p : server.getPluginManager().getPlugins())
			for (Map.Entry<String, Map<String, Object>> e : p.getDescription().getPermissions().entrySet())
				if (e.getKey().equalsIgnoreCase(perm) && e.getValue() != null && e.getValue().get("default") != null) {
					String d = e.getValue().get("default").toString().toLowerCase();
					return d.equals("true") || d.equals("not op") || d.equals("!op");
				}
		return false;
	}
}
