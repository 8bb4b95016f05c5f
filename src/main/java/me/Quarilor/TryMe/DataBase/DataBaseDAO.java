/*
 * Stores players and their per-mode answer statistics over JDBC, using a connection pool and a
 * table prefix that is joined to every table name. setUp must run first: the subclass prepares the
 * config table, the schema version is read, the subclass creates the other tables when the version
 * is 1 or lower, and every stored player is then loaded into the player manager. After that,
 * updatePlayer logs each answer and keeps the per-mode totals in step in both the database and the
 * cached TPlayer stats. getStats, getPlayersInfo and getWinnerlist read those totals back, and the
 * static close helpers release each statement and result set.
 */
package me.Quarilor.TryMe.DataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.GameType;
import me.Quarilor.TryMe.Constructors.Stats;
import me.Quarilor.TryMe.Constructors.SubStats;
import me.Quarilor.TryMe.Constructors.TPlayer;
import me.Quarilor.TryMe.TryMe;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public abstract class DataBaseDAO {
	private DataBaseConnectionPool pool;
	private String prefix = "tryme";

	protected String configTable = "_config";
	protected String userTable = "_users";
	protected String infoTable = "_answers";

	protected TryMe plugin = TryMe.getInstance();

	/**
	 * A trailing underscore is stripped because getTableName adds a leading one, so "tryme_" with
	 * "_users" gives "tryme_users" rather than "tryme__users". If creating the pool fails, the
	 * exception is only printed and pool stays null.
	 */
	protected DataBaseDAO(String driver, String connectionDetails, String username, String password, String prefix) {
		if (prefix.endsWith("_")) {
			prefix = prefix.substring(0, prefix.length() - 1);
		}
		this.prefix = prefix;

		try {
			pool = new DataBaseConnectionPool(driver, connectionDetails, username, password);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adds the underscore only when it is missing, so "users" and "_users" both become "_users".
	 */
	protected String getTableName(String table) {
		return table.startsWith("_") ? table : "_" + table;
	}

	/**
	 * A version of 0 means there was no connection, no version row, or an unreadable value, so
	 * setup stops before any player is loaded.
	 */
	public final synchronized void setUp() {
		setupConfig();
		int currentVersion = getSchemaVersion();

		if (currentVersion == 0) {
			TryMe.getInstance().getLogger().severe("Could not initialize database!  Could not determine schema version!");
			return;
		}

		if (currentVersion <= 1) {
			// patch version 1
			checkUpdate();
		}
		// This runs after the patch on every successful setup, so the stored version ends up as 1.
		updateSchemaVersion("version", 1);

		loadAllPlayers();
	}

	protected abstract void setupConfig();

	protected abstract void checkUpdate();

	protected abstract boolean dropDataBase(String table);

	protected String getPrefix() {
		return prefix;
	}

	/**
	 * Each check borrows a connection from the pool and logs a severe message when none is
	 * available.
	 */
	protected boolean isConnectionOk() {
		if (getConnection() == null) {
			TryMe.getInstance().getLogger().severe("Could not run database updates!  Could not connect to database!");
			return false;
		}
		return true;
	}

	/**
	 * Registers each user row with its database id. Rows whose player_uuid is missing or does not
	 * parse as a UUID are skipped rather than ending the load.
	 */
	private void loadAllPlayers() {
		if (!isConnectionOk()) {
			return;
		}

		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = getConnection().prepareStatement("SELECT * FROM `" + prefix + getTableName(userTable) + "`;");

			rs = ps.executeQuery();

			while (rs.next()) {
				int id = rs.getInt("id");
				String user = rs.getString("username");

				UUID uuid = null;

				try {
					uuid = UUID.fromString(rs.getString("player_uuid"));
				} catch (Exception ex) {
					continue;
				}

				TryMe.getInstance().getPlayerManager().add(uuid, user, id);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(rs);
			close(ps);
		}
	}

	/**
	 * Returns an empty SubStats when there is no connection, when the mode is NONE, or when the
	 * user has no row, so callers read answers as 0. Only the first matching row is used.
	 */
	public SubStats getStats(GameMode mode, int userId) {
		SubStats subInfo = new SubStats();
		if (!isConnectionOk()) {
			return subInfo;
		}
		if (mode.equals(GameMode.NONE))
			return subInfo;

		ResultSet rs = null;
		Statement st = null;
		try {
			st = getConnection().createStatement();

			rs = st.executeQuery("SELECT * FROM `" + getPrefix() + getTableName(mode.getName()) + "` WHERE `userId`='" + userId + "';");

			if (rs.next()) {
				subInfo.setAnswers(rs.getInt("answers"));
				subInfo.setTime(rs.getDouble("time"));
				subInfo.setBest(rs.getDouble("best"));
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs);
			close(st);
		}
		return subInfo;
	}

	/**
	 * Counts answer rows per userId newer than date, for every mode when mode is "all" (any case)
	 * or only for rows whose mode column equals mode. For example, rows for users 3, 5 and 3 give
	 * {3=2, 5=1}, which is then sorted.
	 */
	public Map<Integer, Integer> getWinnerlist(String mode, Long date) {
		Map<Integer, Integer> map = new LinkedHashMap<Integer, Integer>();
		if (!isConnectionOk()) {
			return map;
		}
		Statement st = null;
		ResultSet rs = null;
		try {
			if (mode.equalsIgnoreCase("all")) {
				st = getConnection().createStatement();
				rs = st.executeQuery("SELECT * FROM `" + getPrefix() + getTableName(infoTable) + "` WHERE `time`>'" + date + "'");
			} else {
				PreparedStatement ps = getConnection().prepareStatement("SELECT * FROM `" + getPrefix() + getTableName(infoTable) + "` WHERE `time`>'" + date + "' AND `mode` = ?");
				st = ps;
				ps.setString(1, mode);
				rs = ps.executeQuery();
			}

			while (rs.next()) {
				if (!map.containsKey(rs.getInt("userId"))) {
					map.put(rs.getInt("userId"), 1);
				} else {
					map.put(rs.getInt("userId"), map.get(rs.getInt("userId")) + 1);
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException ignore) {
				}
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignore) {
				}
			}
		}
		return sortByComparator(map);
	}

	// Sort hash map.
	private static Map<Integer, Integer> sortByComparator(Map<Integer, Integer> unsortMap) {
		// Collections.sort is stable, so users with equal counts keep the order in which they were
		// first seen. Comparing o2 against o1 puts the highest count first.
		List<Entry<Integer, Integer>> list = new LinkedList<Entry<Integer, Integer>>(unsortMap.entrySet());

		Collections.sort(list, new Comparator<Entry<Integer, Integer>>() {
			public int compare(Entry<Integer, Integer> o1, Entry<Integer, Integer> o2) {
				return (o2.getValue()).compareTo(o1.getValue());
			}
		});

		Map<Integer, Integer> sortedMap = new LinkedHashMap<Integer, Integer>();
		for (Entry<Integer, Integer> elmnt : list) {
			sortedMap.put(elmnt.getKey(), elmnt.getValue());
		}
		return sortedMap;
	}

	/**
	 * Unlike getStats, this returns null when there is no connection. One Statement is reused for
	 * each mode query, and each result set is closed before the next query. Modes with no row are
	 * left out of the returned Stats.
	 */
	public Stats getPlayersInfo(int Id) {
		if (!isConnectionOk()) {
			return null;
		}

		Stats info = new Stats();
		Statement st = null;
		ResultSet rs = null;

		try {
			st = getConnection().createStatement();
			for (GameMode mode : GameMode.values()) {

				// AMODE and NONE are skipped, matching the modes for which checkUpdate creates no
				// table.
				if (mode == GameMode.AMODE || mode == GameMode.NONE)
					continue;

				try {

					rs = st.executeQuery("SELECT * FROM `" + getPrefix() + getTableName(mode.getName()) + "` WHERE `userId` = '" + Id + "'");

					if (!rs.next())
						continue;

					SubStats subInfo = new SubStats();

					try {
						subInfo.setAnswers(rs.getInt("answers"));
						subInfo.setTime(rs.getDouble("time"));
						subInfo.setBest(rs.getDouble("best"));
						info.addStats(mode, subInfo);
					} catch (Exception ignore) {
					}

				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					close(rs);
				}
			}

		} catch (Throwable ignore) {
		} finally {
			close(rs);
			close(st);
		}
		return info;
	}

	/**
	 * First inserts a raw answer row, then inserts or updates the player's totals for the
	 * question's mode, updating the cached stats alongside the database.
	 */
	public void updatePlayer(Player player, GameType quest) {
		if (!isConnectionOk()) {
			return;
		}
		if (quest.getQuestion().getGameType() == GameMode.NONE) {
			return;
		}
		Double seconds = plugin.getUtilManager().getSecFrom(quest);

		GameMode gmode = quest.getQuestion().getGameType();

		// A negative duration is replaced with 1000.
		int took = (int) (quest.getAnswerTime() - quest.getStartTime());

		if (took < 0)
			took = 1000;

		TPlayer pl = plugin.getPlayerManager().getTPlayer(player);

		Integer uid = pl.getId();

		ResultSet rs = null;

		Statement statement = null;
		try {
			statement = getConnection().createStatement();

			// Recording stats.
			statement.executeUpdate("INSERT INTO `" + getPrefix() + getTableName(infoTable) + "` (`time`, `userId`, `mode`, `took`) VALUES ('" + quest.getAnswerTime() + "','" + uid + "','" + quest.getGameType().getName() + "','" + took + "');");

			SubStats subInfo = getStats(gmode, uid);

			// An answer count of 0 is how getStats reports a missing row, so this path creates the
			// row with answers 1 and both time and best set to seconds.
			if (subInfo.getAnswers() == 0) {
				// Player hasn't any information about his correct answers.
				// Inserting it
				statement.executeUpdate("INSERT INTO `" + getPrefix() + getTableName(gmode.getName()) + "` (`userId`, `answers`, `time`,`best`) VALUES ('" + uid + "','1','" + seconds + "','" + seconds + "');");

				// Updating in Cache
				SubStats info = new SubStats();
				try {
					info.setAnswers(1);
					info.setTime(seconds);
					info.setBest(seconds);
					pl.getStats().addStats(gmode, info);
				} catch (Exception ignore) {
				}

			} else {
				int answers = subInfo.getAnswers();
				double avgTime = subInfo.getTime();
				double btime = subInfo.getBest();

				// The best time keeps the smaller of the old best and this answer.
				if (btime > seconds)
					btime = seconds;

				// The stored average is turned back into a sum. For example, 4 answers averaging
				// 10.0 plus 5.0 seconds gives 45 / 5 = 9.0, and 2 answers averaging 2.5 plus 3.33
				// gives 8.33 / 3, which rounds to 2.78.
				double t = answers * avgTime;
				t += seconds;
				// Re calculating avg time of answer
				t = (t / (answers + 1));

				// Rounding to 2x decimals
				avgTime = Math.round(t * 100d) / 100d;

				// The cache is updated before the database, and the cached entry is created if
				// this mode has none yet.
				try {
					SubStats info = pl.getStats().get(gmode);
					if (info == null) {
						info = new SubStats();
						pl.getStats().addStats(gmode, info);
					}

					info.setAnswers(answers + 1);
					info.setTime(avgTime);
					info.setBest(btime);
				} catch (Exception ignore) {
				}

				// Updating data base
				PreparedStatement pps = null;
				try {

					pps = getConnection().prepareStatement("UPDATE `" + getPrefix() + getTableName(gmode.getName()) + "`" + " SET answers = ?, time = ?, best = ?" + " WHERE userId = ?");
					pps.setInt(1, answers + 1);
					pps.setDouble(2, avgTime);
					pps.setDouble(3, btime);
					pps.setInt(4, uid);
					pps.executeUpdate();
				} catch (Throwable ex) {
					ex.printStackTrace();
				} finally {
					if (pps != null) {
						pps.close();
					}
				}
			}
		} catch (SQLException ex) {
			// Reached when creating the statement or running either insert fails.
			Bukkit.getConsoleSender()
					.sendMessage(
							ChatColor.RED
									+ "Issues accured when updating players answer info. Double check if your table prefix is correct one ant matches data base structure");
			ex.printStackTrace();
		} finally {
			close(rs);
			close(statement);
		}

	}

	/**
	 * Returns the generated id, or 0 when there is no connection, the insert fails, or no key
	 * comes back.
	 */
	public synchronized int addPlayerToDB(Player player) {
		if (!isConnectionOk()) {
			return 0;
		}

		PreparedStatement ps = null;
		ResultSet keys = null;
		int id = 0;
		try {
			ps = getConnection().prepareStatement("INSERT INTO `" + prefix + getTableName(userTable) + "` (`player_uuid`, `username`) VALUES (?, ?);", Statement.RETURN_GENERATED_KEYS);

			ps.setString(1, player.getUniqueId().toString());
			ps.setString(2, player.getName());

			ps.execute();
			keys = ps.getGeneratedKeys();
			if (keys.next()) {
				id = keys.getInt(1);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(keys);
			close(ps);
		}
		return id;
	}

	/**
	 * Returns 0 when there is no connection, no version row, an SQL error, or a value that
	 * Integer.valueOf rejects (a null value included), and setUp treats all of these as a failed
	 * start.
	 */
	protected int getSchemaVersion() {
		DataBaseConnection connection = getConnection();
		if (connection == null) {
			return 0;
		}

		PreparedStatement ps = null;
		ResultSet rs = null;
		int version = 0;
		try {
			ps = connection.prepareStatement("SELECT `value` FROM `" + prefix + configTable + "` WHERE `key` = ?;");
			ps.setString(1, "version");
			rs = ps.executeQuery();

			if (rs.next()) {
				version = Integer.valueOf(rs.getString(1));
			}
			rs.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		} finally {
			close(rs);
			close(ps);
		}
		return version;
	}

	/**
	 * Changes only an existing row. A missing key inserts nothing.
	 */
	protected void updateSchemaVersion(String key, int value) {
		DataBaseConnection connection = getConnection();
		if (connection == null) {
			return;
		}

		PreparedStatement ps = null;
		try {
			ps = connection.prepareStatement("UPDATE `" + prefix + configTable + "` SET `value` = ? WHERE `key` = ?;");

			ps.setInt(1, value);
			ps.setString(2, key);
			ps.execute();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(ps);
		}
	}

	/**
	 * SQL errors reach the caller, which the subclass table builders rely on to report failure.
	 * The statement is closed either way.
	 */
	public void executeSQL(String q) throws SQLException {
		DataBaseConnection connection = getConnection();
		Statement s = null;
		try {
			s = connection.createStatement();
			s.execute(q);
		} finally {
			close(s);
		}
	}

	/**
	 * Returns null instead of throwing, which is why callers check isConnectionOk or test for null
	 * first.
	 */
	protected DataBaseConnection getConnection() {
		try {
			return pool.getConnection();
		} catch (SQLException ex) {
			TryMe.getInstance().getLogger().severe("Unable to connect to the database: " + ex.getMessage());
		}
		return null;
	}

	public synchronized void closeConnections() {
		pool.closeConnection();
	}

	/**
	 * Both close helpers accept null, so finally blocks can call them even when a statement or
	 * query failed early.
	 */
	protected static void close(ResultSet resultSet) {
		if (resultSet != null) {
			try {
				resultSet.close();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
	}

	protected static void close(Statement statement) {
		if (statement != null) {
			try {
				statement.close();
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
	}
}
