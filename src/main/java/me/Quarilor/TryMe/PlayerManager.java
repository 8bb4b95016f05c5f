/*
 * Caches TPlayer records in three maps keyed by UUID, name and database id, all pointing at the
 * same object created by add. addNew stores an unknown player in the database and caches the
 * record only when the DAO returns a non-zero id. getTPlayer(Player) falls back to addNew, while
 * the other lookups return null on a miss.
 */
package me.Quarilor.TryMe;

import java.util.HashMap;
import java.util.UUID;

import me.Quarilor.TryMe.Constructors.TPlayer;

import org.bukkit.entity.Player;

public class PlayerManager {

	HashMap<UUID, TPlayer> uuidMap = new HashMap<UUID, TPlayer>();
	HashMap<String, TPlayer> stringMap = new HashMap<String, TPlayer>();
	HashMap<Integer, TPlayer> idMap = new HashMap<Integer, TPlayer>();

	private TryMe plugin;

	public PlayerManager(TryMe plugin) {
		this.plugin = plugin;
	}

	public TPlayer getTPlayer(Player player) {
		TPlayer tp = getTPlayer(player.getUniqueId());
		if (tp == null)
			return addNew(player);

		return tp;
	}

	public TPlayer getTPlayer(UUID uuid) {
		return uuidMap.get(uuid);
	}

	public TPlayer getTPlayer(String name) {
		return stringMap.get(name);
	}

	public TPlayer getTPlayer(Integer id) {
		return idMap.get(id);
	}

	public TPlayer add(UUID uuid, String name, Integer id) {
		TPlayer tp = new TPlayer(uuid, name, id);
		uuidMap.put(uuid, tp);
		// Name keys are matched exactly, so lookups by name are case-sensitive.
		stringMap.put(name, tp);
		idMap.put(id, tp);
		return tp;
	}

	public TPlayer addNew(Player player) {
		TPlayer tp = null;

		if (!uuidMap.containsKey(player.getUniqueId())) {
			int id = plugin.getDao().addPlayerToDB(player);
			// An id of 0 is not cached, and null is returned for it.
			if (id != 0) {
				tp = add(player.getUniqueId(), player.getName(), id);
			}
		} else {
			return getTPlayer(player);
		}
		return tp;
	}
}
