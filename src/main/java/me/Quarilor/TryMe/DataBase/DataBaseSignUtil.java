/*
 * Keeps leaderboard signs for single game modes: a column of up to ten signs stacked downward from
 * a registered block, each showing four ranks read from the database. signCreate validates the
 * table and order, rejects a block already registered for any mode, stores the sign, saves the
 * config and refreshes the mode through signUpdate. signDelete removes a sign by location.
 * signUpdate wraps MysqlSignUpdate, so any exception or error gives false, and the update
 * unregisters signs whose top block is no longer a sign.
 */
package me.Quarilor.TryMe.DataBase;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.Sign;
import me.Quarilor.TryMe.Constructors.TPlayer;
import me.Quarilor.TryMe.Locale.TLC;
import me.Quarilor.TryMe.TryMe;

import net.Quarilor.CMILib.Items.CMIMaterial;
import net.Quarilor.CMILib.Logs.CMIDebug;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class DataBaseSignUtil {

	private TryMe plugin;

	public DataBaseSignUtil(TryMe plugin) {
		this.plugin = plugin;
	}

	public Pattern ReplacePatern = Pattern.compile("&([0-9a-fk-or])");

	public boolean signCreate(Block block, GameMode gameMode, String table, String order) {

		if (!gameMode.isSingleMode()) {
			return false;
		}

		if (!table.equalsIgnoreCase("answers") && !table.equalsIgnoreCase("average")
				&& !table.equalsIgnoreCase("besttime")) {
			return false;
		}

		// Only asc or desc in any case pass; they are stored as ASC or DESC and used as they are
		// in the update's ORDER BY.
		if (order.equalsIgnoreCase("asc")) {
			order = "ASC";

		} else if (order.equalsIgnoreCase("desc")) {
			order = "DESC";
		} else
			return false;

		Location loc = block.getLocation();

		// The exact coordinates are stored, while the duplicate check below uses block
		// coordinates.
		double x = loc.getX(), y = loc.getY(), z = loc.getZ();

		String world = loc.getWorld().getName();

		for (Entry<GameMode, HashMap<String, Sign>> one : plugin.getSigns().entrySet()) {
			// Signs are keyed by "world;x;y;z" with block coordinates, e.g. "world;10;64;-3".
			if (one.getValue().get(world + ";" + loc.getBlockX() + ";" + loc.getBlockY() + ";" + loc.getBlockZ()) != null)
				return false;
		}

		Sign lb = new Sign();

		lb.setGameMode(gameMode);
		lb.setOrder(order);
		lb.setTable(table.toLowerCase());
		lb.setWorld(world);
		lb.setX(x);
		lb.setY(y);
		lb.setZ(z);
		plugin.AddSign(gameMode, lb);

		plugin.getConfigManager().saveSigns();

		signUpdate(gameMode);

		return true;
	}

	/**
	 * Returns false without a message when no sign is registered at the block's location;
	 * otherwise it saves and tells the player.
	 */
	public boolean signDelete(Player player, Block block) {
		if (plugin.removeSign(block.getLocation()) != null) {
			plugin.getConfigManager().saveSigns();
			TLC.Signs_Delete.sendMessage(player);
		} else {
			return false;
		}
		return true;
	}

	public boolean signUpdate(GameMode gameMode) {
		try {
			return MysqlSignUpdate(gameMode);
		} catch (Exception | Error e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * SneakyThrows lets an SQLException from createStatement, next or close escape unchecked, and
	 * signUpdate catches it.
	 */
	@SneakyThrows
	public boolean MysqlSignUpdate(GameMode source) {

		if (!plugin.getDao().isConnectionOk())
			return false;

		ResultSet res = null;

		HashMap<String, Sign> signs = plugin.getSigns().get(source);

		if (signs == null || signs.isEmpty())
			return false;

		Iterator<Entry<String, Sign>> it = signs.entrySet().iterator();
		while (it.hasNext()) {

			Entry<String, Sign> entry = it.next();

			Sign sign = entry.getValue();

			GameMode gameMode = sign.getGameMode();

			if (gameMode == GameMode.NONE || gameMode == GameMode.AMODE)
				continue;

			String worldName = sign.getWorld();
			double x = sign.getX(), y = sign.getY(), z = sign.getZ();

			String navigation = sign.getTable();

			String order = sign.getOrder();

			String distinct = "";

			// An unknown table name leaves the column empty.
			switch (navigation.toLowerCase()) {

			case "answers":
				distinct = "answers";
				break;
			case "average":
				distinct = "time";
				break;
			case "besttime":
				distinct = "best";
				break;
			default:
				break;
			}

			int lines = 40;

			List<TPlayer> ps = new ArrayList<TPlayer>();

			CMIDebug.d(distinct);
			Statement statement = plugin.getDao().getConnection().createStatement();

			res = null;
			try {
				// Only userId and the sort column are read, so each player's single value is that
				// column.
				res = statement.executeQuery("SELECT `userId`, `" + distinct + "` FROM `"
						+ plugin.getDao().getPrefix() + "_" + gameMode.getName() + "` WHERE NOT `"
						+ distinct + "` = '0' AND NOT `" + distinct + "` = '999' ORDER BY `" + distinct
						+ "` " + order + " LIMIT " + lines + ";");
			} catch (SQLException e) {
				e.printStackTrace();
			}

			if (res != null) {
				while (res.next()) {
					TPlayer tplayer = plugin.getPlayerManager().getTPlayer(res.getInt("userId"));
					tplayer.setValue(res.getDouble(distinct));
					ps.add(tplayer);
				}
			}

			if (res != null)
				res.close();

			statement.close();

			// Signs in a world that is not loaded are skipped but stay registered.
			World world = Bukkit.getWorld(worldName);

			if (world == null)
				continue;

			// lines / 4 gives ten signs; sign i sits i - 1 blocks below the registered one, so i =
			// 1 is the registered block itself.
			for (int i = 1; i <= (lines / 4); i++) {

				Location loc = new Location(world, x, y - i + 1, z);

				if (loc.getWorld() == null)
					continue;

				Block block = loc.getBlock();

				if (block == null)
					continue;

				// A missing first sign unregisters the entry and saves the config; a missing lower
				// sign just ends the column.
				if (!CMIMaterial.get(block).isSign()) {
					if (i == 1) {
						it.remove();
						plugin.getConfigManager().saveSigns();
					}

					break;
				}

				org.bukkit.block.Sign s = (org.bukkit.block.Sign) loc.getBlock().getState();

				for (int a = 1; a <= 4; a++) {
					// Maps sign i, line a to a rank, e.g. i = 2 and a = 3 give rank 7.
					int count = a + ((i - 1) * 4);

					// Lines past the last rank are cleared, down to the end of the column.
					if (ps.size() < count) {
						s.setLine(a - 1, "");
						continue;
					}

					TPlayer tplayer = ps.get(count - 1);

					String name = tplayer.getName();

					Double value = tplayer.getValue();

					int answers = -1;

					// The answers column is shown as a whole number, and the time columns as
					// doubles.
					if (distinct.equalsIgnoreCase("answers"))
						answers = value.intValue();

					// A null name leaves that sign line unchanged.
					if (name != null) {

						// Shorten long names to their first 7 characters so they fit on a sign line
						if (name.length() > 8) {
							// The lookbehind splits the name into 7-character pieces and keeps the
							// first, e.g. "abcdefghij" becomes "abcdefg~"; a name of exactly 8
							// characters is left whole.
							name = name.split("(?<=\\G.{7})")[0] + "~";
						}

						if (answers >= 0)
							s.setLine(a - 1, TLC.Signs_List.getLocale("[number]", count, "[player]", name,
									"[answers]", answers));
						else
							s.setLine(a - 1, TLC.Signs_List.getLocale("[number]", count, "[player]", name,
									"[answers]", value));

					}
				}
				s.update();
			}

		}

		return true;
	}

}
