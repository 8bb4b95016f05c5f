/*
 * Creates CMI holograms that show a ranked list of players for a single game mode and refreshes
 * their lines from the database. createHologramTopList registers the hologram with CMI and with
 * the plugin, saves the config and then calls holoUpdate. holoUpdate wraps MysqlHoloUpdate, so any
 * exception or error gives false. The CMI name "Tryme:<mode>:<id>" links the plugin's stored
 * Hologram to the CMI object, and both methods build it the same way.
 */
package me.Quarilor.TryMe.DataBase;

import com.Quarilor.CMI.CMI;
import com.Quarilor.CMI.Modules.Holograms.CMIHologram;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Random;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.Hologram;
import me.Quarilor.TryMe.Constructors.Order;
import me.Quarilor.TryMe.Constructors.TPlayer;
import me.Quarilor.TryMe.Constructors.TableType;
import me.Quarilor.TryMe.Locale.TLC;
import me.Quarilor.TryMe.TryMe;

import org.bukkit.Location;

public class DataBaseHologramUtil {

	private TryMe plugin;

	public DataBaseHologramUtil(TryMe plugin) {
		this.plugin = plugin;
	}

	public boolean createHologramTopList(Location loc, GameMode gameMode, TableType type, Order order, int lines) {

		if (!gameMode.isSingleMode()) {
			return false;
		}

		if (type == TableType.NONE) {
			return false;
		}

		if (order == Order.NONE) {
			return false;
		}

		if (!plugin.isCMIPresent()) {
			return false;
		}

		// The id is a random value from 0 to Integer.MAX_VALUE - 1 and becomes part of the CMI
		// name; if a hologram with that name already exists, it is reused rather than replaced.
		int id = new Random().nextInt(Integer.MAX_VALUE);

		CMIHologram h = CMI.getInstance().getHologramManager().getByName("Tryme:" + gameMode.getName() + ":" + id);

		if (h == null) {
			h = new CMIHologram("Tryme:" + gameMode.getName() + ":" + id, loc);
			h.setUpdateIntervalSec(0);
			CMI.getInstance().getHologramManager().addHologram(h);
		}

		Hologram holo = new Hologram();
		holo.setId(id);
		holo.setLineCount(lines);
		holo.setGameMode(gameMode);
		holo.setOrder(order);
		holo.setTable(type);
		holo.setLoc(loc);

		plugin.addHologram(gameMode, holo);

		plugin.getConfigManager().saveHolograms();

		// This refreshes every hologram of this mode, not only the new one.
		holoUpdate(gameMode);

		return true;
	}

	public boolean holoUpdate(GameMode gameMode) {
		try {
			return MysqlHoloUpdate(gameMode);
		} catch (Exception | Error e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Turns ampersand color codes into section-sign codes, e.g. "&aTop" becomes "§aTop"; an
	 * ampersand followed by any other character stays as it is.
	 */
	public Pattern ReplacePatern = Pattern.compile("&([0-9a-fk-or])");

	/**
	 * SneakyThrows lets an SQLException from createStatement, next or close escape unchecked, and
	 * holoUpdate catches it.
	 */
	@SneakyThrows
	public boolean MysqlHoloUpdate(GameMode source) {

		if (!plugin.getDao().isConnectionOk())
			return false;

		if (!plugin.isCMIPresent()) {
			return false;
		}

		ResultSet res = null;

		HashMap<String, Hologram> holos = plugin.getHolograms().get(source);

		if (holos == null || holos.isEmpty())
			return false;

		Iterator<Entry<String, Hologram>> it = holos.entrySet().iterator();
		while (it.hasNext()) {

			Entry<String, Hologram> entry = it.next();

			Hologram hologram = entry.getValue();

			GameMode gameMode = hologram.getGameMode();

			if (gameMode == GameMode.NONE || gameMode == GameMode.AMODE)
				continue;

			TableType tType = hologram.getTable();
			Order order = hologram.getOrder();

			String distinct = "";

			// Maps the table type to its column; any other type leaves the column name empty.
			switch (tType) {

			case answers:
				distinct = "answers";
				break;
			case average:
				distinct = "time";
				break;
			case besttime:
				distinct = "best";
				break;
			default:
				break;
			}

			// The query fetches at most 40 rows, so a line count above 40 still shows at most 40
			// entries.
			int lines = 40;

			List<TPlayer> ps = new ArrayList<TPlayer>();

			Statement statement = plugin.getDao().getConnection().createStatement();

			res = null;
			try {
				// Rows whose sort column equals 0 or 999 are left out of the ranking.
				res = statement.executeQuery(
						"SELECT * FROM `" + plugin.getDao().getPrefix() + "_" + gameMode.getName() + "` WHERE NOT `"
								+ distinct + "` = '0' AND NOT `" + distinct + "` = '999' ORDER BY `" + distinct
								+ "` " + order + " LIMIT " + lines + ";");
			} catch (SQLException e) {
				e.printStackTrace();
			}

			if (res != null) {
				while (res.next()) {
					TPlayer tplayer = plugin.getPlayerManager().getTPlayer(res.getInt("userId"));
					tplayer.setValue(res.getDouble("answers"));
					tplayer.setValue2(res.getDouble("time"));
					tplayer.setValue3(res.getDouble("best"));
					ps.add(tplayer);
				}
			}

			if (res != null)
				res.close();

			statement.close();

			CMIHologram h = CMI.getInstance().getHologramManager()
					.getByName("Tryme:" + gameMode.getName() + ":" + hologram.getId());

			// A hologram that no longer exists in CMI is dropped from the plugin's map through the
			// iterator, which keeps the loop valid; the config is not saved here.
			if (h == null) {
				it.remove();
				continue;
			}

			List<String> currentLines = h.getLines();

			if (currentLines == null)
				currentLines = new ArrayList<String>();

			// Trims surplus lines after the line count is lowered or rows drop out, e.g. 12 lines
			// with a count of 10 drops the last 2.
			while (!currentLines.isEmpty() && currentLines.size() > Math.min(hologram.getLineCount(), ps.size())) {
				currentLines.remove(currentLines.size() - 1);
			}

			for (int i = 0; i < hologram.getLineCount() && i < ps.size(); i++) {

				TPlayer tplayer = ps.get(i);

				String pname = tplayer.getName();
				double value = tplayer.getValue();

				// A player without a name leaves that hologram line as it was.
				if (pname != null) {
					// Answers are shown as an int, while average and best keep their double
					// values.
					String line = TLC.Holo_List.getLocale("[number]", i + 1, "[player]", pname, "[answers]",
							(int) value, "[average]",
							tplayer.getValue2(), "[best]", tplayer.getValue3());
					h.setLine(i, ReplacePatern.matcher(line).replaceAll("§" + "$1"));
				}
			}

			h.update();
		}

		return true;
	}
}
