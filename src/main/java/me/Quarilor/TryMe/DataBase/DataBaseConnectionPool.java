/*
 * Loads the JDBC driver class on construction, then hands out wrappers around a single connection
 * opened on demand; both methods lock on the pool, so the connection is never replaced while it is
 * being closed.
 */
package me.Quarilor.TryMe.DataBase;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Keeps one shared connection, opened again when it is missing or closed.
 */
public class DataBaseConnectionPool {

	private String url;
	private String user;
	private String password;
	private Connection connection;

	public DataBaseConnectionPool(String driver, String url, String user, String password) throws ClassNotFoundException {
		// Class.forName fails with ClassNotFoundException here if the driver is not on the
		// classpath.
		Class.forName(driver);
		this.url = url;
		this.user = user;
		this.password = password;
	}

	public synchronized DataBaseConnection getConnection() throws SQLException {
		if (connection == null || connection.isClosed())
			connection = DriverManager.getConnection(url, user, password);
		return new DataBaseConnection(connection);
	}

	public synchronized void closeConnection() {
		try {
			if (connection != null)
				connection.close();
		} catch (SQLException e) {
		}
	}
}
