/*
 * Test helper for MariaDB on localhost, using credentials from the dbcfg property group. It
 * applies the shipped schema.sql once and runs parameterized statements, each on a new connection.
 */
package com.ixnetro.common;

import com.ixnetro.common.cache.PropertyManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

/**
 * The test's own rows in MariaDB, under the schema that ships with the module.
 */
public final class TestDb {
	private static boolean applied;

	public static Connection connect() throws Exception {
		// Loads the MySQL driver class so DriverManager can serve the jdbc:mysql URL; since no
		// default schema is chosen, SQL must name its database, for example cfgdb.kk_host.
		Class.forName("org.gjt.mm.mysql.Driver");
		return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/?useSSL=false",
				PropertyManager.getProperty("dbcfg", "db.username"), PropertyManager.getProperty("dbcfg", "db.password"));
	}

	/** Applies schema.sql once per test JVM. */
	public static synchronized void applySchema() throws Exception {
		if (applied) {
			return;
		}
		try (InputStream in = TestDb.class.getClassLoader().getResourceAsStream("schema.sql");
				Connection conn = connect(); Statement stmt = conn.createStatement()) {
			// Whole-line -- comments are removed before the script is split on semicolons, so no
			// statement may hold a semicolon inside a string literal.
			String script = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
			for (String sql : script.split(";")) {
				if (!sql.isBlank()) {
					stmt.execute(sql);
				}
			}
		}
		// Set only after every statement has run, so a failed apply is tried again by the next
		// caller.
		applied = true;
	}

	public static void execute(String sql, Object... params) throws Exception {
		try (Connection conn = connect(); PreparedStatement stmt = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				// JDBC parameters count from 1, so params[0] binds the first ?.
				stmt.setObject(i + 1, params[i]);
			}
			stmt.execute();
		}
	}
}
