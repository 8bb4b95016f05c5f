/*
 * MySQL backend: the JDBC URL is built from the host and database name, and initialize runs setUp
 * right after construction. setupConfig creates the config table with a version row of 1 only when
 * information_schema does not list it. checkUpdate creates the users table, the answers table and
 * one statistics table for each game mode other than NONE and AMODE. Every CREATE uses IF NOT
 * EXISTS, so running setup again leaves existing data in place.
 */
package me.Quarilor.TryMe.DataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import me.Quarilor.TryMe.Constructors.GameMode;

public class DataBaseDAOMySQL extends DataBaseDAO {
	/**
	 * Kept for isTableExist, which filters information_schema by this schema name.
	 */
	private String database;

	private DataBaseDAOMySQL(String hostname, String database, String username, String password, String prefix) {
		super("com.mysql.jdbc.Driver", "jdbc:mysql://" + hostname + "/" + database, username, password, prefix);
		this.database = database;
	}

	public static DataBaseDAOMySQL initialize(String hostname, String database, String username, String password, String prefix) {
		DataBaseDAOMySQL dao = new DataBaseDAOMySQL(hostname, database, username, password, prefix);
		dao.setUp();
		return dao;
	}

	/**
	 * Counts tables in the configured schema that have the full prefixed name. Any exception
	 * leaves the count at 0, so the method returns false.
	 */
	private boolean isTableExist(String tableName) {
		if (!isConnectionOk()) {
			return false;
		}
		PreparedStatement ps = null;
		ResultSet rs = null;
		int i = 0;

		try {
			ps = getConnection().prepareStatement("SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = ? AND table_name = ?;");
			ps.setString(1, database);
			ps.setString(2, getPrefix() + getTableName(tableName));
			rs = ps.executeQuery();
			if (rs.next()) {
				i = rs.getInt(1);
			}
		} catch (Exception e) {
		} finally {
			close(rs);
			close(ps);
		}
		if (i != 0)
			return true;
		return false;
	}

	/**
	 * Returns true even when the insert throws, for example when the version key already exists,
	 * so setupConfig never sees a failure here.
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

	/**
	 * The auto-increment id here is the generated key that addPlayerToDB returns.
	 */
	private boolean createDefaultUsersBase() {
		try {
			executeSQL("CREATE TABLE IF NOT EXISTS `" + getPrefix() + getTableName(userTable) + "` (`id` int NOT NULL AUTO_INCREMENT PRIMARY KEY, `player_uuid` varchar(36) NOT NULL, `username` varchar(20));");
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	private boolean createDefaultAnswerTimes() {
		try {
			// time is a bigint holding the answer time that getWinnerlist compares against its
			// date argument.
			executeSQL("CREATE TABLE IF NOT EXISTS `" + getPrefix() + getTableName(infoTable) + "` (`userId` int, `time` bigint, `mode` varchar(7), `took` int);");
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	private boolean createDefaultGameModeTable(GameMode mode) {

		try {
			// best defaults to 999.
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
	 * AMODE and NONE get no table, matching the modes that getPlayersInfo skips.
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
