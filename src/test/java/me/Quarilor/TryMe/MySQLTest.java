/*
 * Runs three question-mode rounds with the plug-in storing to MySQL under the mtest table prefix.
 * It then checks that the wins reach the sign, the stats and top replies and the database rows,
 * and that no SQLite file is created.
 */
package me.Quarilor.TryMe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/** MySQL storage on the MariaDB test database that ./test.sh sets up; never skipped. */
class MySQLTest extends ServerTestBase {

	@Test
	void winsStatsTopListAndSignsInMySQL() throws Exception {
		// Tables left by an earlier run are dropped first, so the counts below start from zero.
		try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/tryme_test", "tryme", "tryme"); Statement s = c.createStatement()) {
			// the tables of an earlier run go first
			for (String t : "config users answers qmode".split(" "))
				s.execute("DROP TABLE IF EXISTS mtest_" + t);
			start("Vault", "DataBase.Type", "mysql", "DataBase.TablePrefix", "mtest", "DataBase.MySQL.Host", "localhost:3306", "DataBase.MySQL.Database", "tryme_test",
					"DataBase.MySQL.User", "tryme", "DataBase.MySQL.Password", "tryme");
			run("join Alex", "join Bob", "perm Alex tryme.signs", "Alex sign 1 64 1 [tryme]|qmode|answers|desc");
			// Bob wins twice and Alex once, so the order expected everywhere below is Bob with 2,
			// then Alex with 1.
			for (String p : new String[] { "Bob", "Alex", "Bob" }) {
				run("tryme qmode");
				run(p + ": " + answer(), "tick 2");
				expect(p + " wins after");
			}
			expect("sign world 1 64 1: 1.Bob: 2|2.Alex: 1||");
			run("tryme stats Bob", "tryme top qmode");
			expect("Quest: 2 answers");
			expect("1. Bob: 2");
			expect("2. Alex: 1");
			// GROUP_CONCAT ordered by answers gives Alex1 before Bob2. It joins qmode rows to
			// users by id, so the stored rows are read straight from MySQL rather than through the
			// plug-in.
			ResultSet r = s.executeQuery("SELECT GROUP_CONCAT(u.username, q.answers ORDER BY q.answers) FROM mtest_qmode q JOIN mtest_users u ON u.id = q.userId");
			r.next();
			assertEquals("Alex1,Bob2", r.getString(1));
			assertFalse(new File(dir, "plugins/TryMe/Tryme.sqlite.db").exists());
		}
	}
}
