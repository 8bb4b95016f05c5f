/*
 * SQLite backend that stores everything in Tryme.sqlite.db in the plugin's data folder, with no
 * username or password. initialize makes sure that folder exists before setUp runs its first
 * queries. Setup then follows the same steps as the MySQL backend: the config table and version
 * row only when missing, then the users, answers and per-mode tables with IF NOT EXISTS. The users
 * id uses SQLite's INTEGER PRIMARY KEY AUTOINCREMENT form, and table lookups read sqlite_master.
 */
package me.Quarilor.TryMe.DataBase;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.TryMe;

public class DataBaseDAOSQLite extends DataBaseDAO {

	/**
	 * mkdirs runs only when the folder is absent, and its result is not checked.
	 */
	public static DataBaseDAOSQLite initialize(String prefix) {
		DataBaseDAOSQLite dao = new DataBaseDAOSQLite(prefix);
		File dbFolder = TryMe.getInstance().getDataFolder();
		if (!dbFolder.exists())
			dbFolder.mkdirs();
		dao.setUp();
		return dao;
	}

	private DataBaseDAOSQLite(String prefix) {
		super("org.sqlite.JDBC", "jdbc:sqlite:" + new File(TryMe.getInstance().getDataFolder(), "Tryme.sqlite.db").getPath(), null, null, prefix);
	}

	/**
	 * The name is prefixed without getTableName, so the caller must supply the leading underscore,
	 * as configTable does. An SQL error leaves the count at 0, giving false.
	 */
	private boolean isTableExist(String tableName) {
		if (!isConnectionOk()) {
			return false;
		}
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i = 0;

		try {
			ps = getConnection().prepareStatement("SELECT COUNT(*) FROM sqlite_master WHERE name = ?;");
			ps.setString(1, getPrefix() + tableName);
			rs = ps.executeQuery();
			if (rs.next()) {
				i = rs.getInt(1);
			}
		} catch (SQLException e) {
		} finally {
			close(rs);
			close(ps);
		}
		if (i != 0)
			return true;
		return false;
	}

	/**
	 * A failing insert, such as a duplicate version key, still returns true.
	 */
	private boolean createDefaultConfigFile() {
		if (!isConnectionOk()) {
			return false;
		}

		PreparedStatement ps = null;
		try {
			executeSQL("CREATE TABLE IF NOT EXISTS `" + getPrefix() + getTableName(configTable) + "` (`key` varchar(36) NOT NULL PRIMARY KEY, `value` int);");

			ps = getConnection().prepareStatement("INSERT INTO `" + getPrefix() + getTableName(configTable) + "` (`key`, `value`) VALUES (?, ?);");
			ps.setString(1, "version");
			ps.setInt(2, 1);
			ps.execute();
		} catch (SQLException ex) {
			return true;
		} finally {
			close(ps);
		}
		return true;
	}

	private boolean createDefaultUsersBase() {
		try {
			// INTEGER PRIMARY KEY AUTOINCREMENT makes id the row key whose generated value
			// addPlayerToDB reads back.
			executeSQL("CREATE TABLE IF NOT EXISTS `" + getPrefix() + getTableName(userTable) + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `player_uuid` varchar(36) NOT NULL, `username` varchar(20));");
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	private boolean createDefaultAnswerTimes() {
		try {
			executeSQL("CREATE TABLE IF NOT EXISTS `" + getPrefix() + getTableName(infoTable) + "` (`userId` int, `time` bigint, `mode` varchar(7), `took` int);");
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	private boolean createDefaultGameModeTable(GameMode mode) {

		try {
			// Each mode's table holds one row per userId, created by updatePlayer on a first
			// correct answer, with best defaulting to 999.
			executeSQL("CREATE TABLE IF NOT EXISTS `" + getPrefix() + getTableName(mode.getName()) + "` (`userId` int, `answers` int DEFAULT 0, `time` double DEFAULT 0, `best` double DEFAULT 999);");
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	@Override
	protected synchronized void setupConfig() {
		if (isTableExist(configTable)) {
			return;
		}
		createDefaultConfigFile();
	}

	/**
	 * Skips AMODE and NONE, the same modes that getPlayersInfo ignores.
	 */
	@Override
	protected synchronized void checkUpdate() {
		if (!isConnectionOk()) {
			return;
		}
		createDefaultUsersBase();
		createDefaultAnswerTimes();
		for (GameMode mode : GameMode.values()) {
			if (mode == GameMode.NONE || mode == GameMode.AMODE)
				continue;

			createDefaultGameModeTable(mode);
		}
	}

	/**
	 * Returns false only when executeSQL throws.
	 */
	@Override
	protected boolean dropDataBase(String table) {
		try {
			executeSQL("DROP TABLE IF EXISTS `" + getPrefix() + getTableName(table) + "`;");
		} catch (SQLException e) {
			return false;
		}
		return true;
	}
}
