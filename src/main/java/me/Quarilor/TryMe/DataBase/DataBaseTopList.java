/*
 * Prints a ranked list of players for one game mode to a command sender, read straight from the
 * mode's database table. TopPlayers asks for ten rows and only prints any failure.
 * mysqlTopPlayersMaker builds the query, sends a header and then one line per row. RecordWinner
 * passes a player's result to the DAO and always returns true.
 */
package me.Quarilor.TryMe.DataBase;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import lombok.SneakyThrows;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.GameType;
import me.Quarilor.TryMe.Constructors.TPlayer;
import me.Quarilor.TryMe.Locale.TLC;
import me.Quarilor.TryMe.TryMe;

import net.Quarilor.CMILib.Locale.LC;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DataBaseTopList {

	private TryMe plugin;

	public DataBaseTopList(TryMe plugin) {
		this.plugin = plugin;
	}

	/**
	 * Returns false for a name that is no single game mode, and errors are only printed. The third
	 * argument picks the column and the fourth the sort direction. Ten rows are shown.
	 */
	public boolean TopPlayers(CommandSender sender, String gamemodeString, String navigation, String order) {
		try {
			mysqlTopPlayersMaker(sender, 10, GameMode.getGameType(gamemodeString), navigation, order);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// The result depends only on whether the name parses to a single mode, not on whether the
		// list was sent.
		return GameMode.getGameType(gamemodeString).isSingleMode();
	}

	public boolean RecordWinner(Player player, GameType type) {
		plugin.getDao().updatePlayer(player, type);
		return true;
	}

	@SneakyThrows
	public void mysqlTopPlayersMaker(CommandSender sender, int number, GameMode mode, String navigation, String order) {

		// Nothing is sent for NONE or AMODE.
		if (mode == GameMode.NONE || mode == GameMode.AMODE)
			return;

		String ending = "";
		String distinct = "answers";

		if (order == null)
			order = "DESC";

		// Only a fixed sort direction may reach the query
		order = "ASC".equalsIgnoreCase(order) ? "ASC" : "DESC";

		if (navigation == null)
			navigation = "answers";

		// Both switches match exactly, so a name like "Answers" sorts by answers but leaves the
		// header's ending empty.
		switch (navigation) {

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

		switch (navigation) {

		case "answers":
			ending = "answers";
			break;
		case "average":
			ending = "average time";
			break;
		case "besttime":
			ending = "best time";
			break;
		default:
			break;

		}

		// Counts outside 0 to 50 fall back to 10, e.g. 60 becomes 10.
		if (number < 0 || number > 50)
			number = 10;

		int place = 0;

		Statement statement = plugin.getDao().getConnection().createStatement();
		ResultSet res = null;
		try {
			res = statement.executeQuery(
					"SELECT * FROM `" + plugin.getDao().getPrefix() + "_" + mode.getName() + "` WHERE NOT `" + distinct
							+ "` = '0' AND NOT `" + distinct + "` = '999' ORDER BY `" + distinct + "` " + order
							+ " LIMIT " + number + ";");
			// The header is only sent once the query has run without error.
			LC.info_Spliter.sendMessage(sender);
			TLC.info_TopPlayers.sendMessage(sender, "[number]", number, "[gamemode]", mode.getName(), "[orderby]",
					ending, "[sortingmode]", order);
			while (res.next()) {
				place++;
				String itime = "-";
				String btime = "-";
				String ianswers = "-";

				TPlayer player = plugin.getPlayerManager().getTPlayer(res.getInt("userId"));
				// Values of 0, or 999 for best, are shown as "-"; the query filters these only for
				// the sort column, so the other columns can still hold them.
				if (res.getInt("answers") != 0)
					ianswers = String.valueOf((int) res.getDouble("answers"));
				if (res.getDouble("time") != 0)
					itime = String.valueOf(res.getDouble("time"));
				if (res.getDouble("best") != 999)
					btime = String.valueOf(res.getDouble("best"));
				TLC.info_TopPlayerList.sendMessage(sender, "[place]", place, "[name]", player.getName(), "[answers]",
						ianswers, "[time]", itime, "[besttime]", btime);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// The finally block still closes the statement after this return.
			return;
		} finally {
			if (res != null)
				res.close();
			statement.close();
		}
	}

}
