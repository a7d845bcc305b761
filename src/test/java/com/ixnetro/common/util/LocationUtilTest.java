/*
 * Tests LocationUtil's map lookups against a local MapApiStub HTTP server, whose URLs are written
 * into Configure, and then the fallbacks once that server is stopped. It also builds the daily
 * location tables for a month and runs the generated DDL on MariaDB through TestDb, in a scratch
 * database created and dropped by the test.
 */
package com.ixnetro.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnetro.common.TestDb;
import com.ixnetro.stubs.MapApiStub;
import com.sun.net.httpserver.HttpServer;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.List;

import org.junit.jupiter.api.Test;

class LocationUtilTest {

	/**
	 * Both URLs end with the query parameter that takes the coordinates, so the lookups can add
	 * the points right after "=".
	 */
	private static void pointAt(int port) {
		String base = "http://127.0.0.1:" + port;
		Configure.getStore().setProperty("mapConvertUrl", base + MapApiStub.CONVERT_PATH + "?coordsys=gps&key=test&locations=");
		Configure.getStore().setProperty("mapRegeoUrl", base + MapApiStub.REGEO_PATH + "?output=json&key=test&location=");
	}

	@Test
	void mapLookupsThroughTheApiAndTheirFallbacks() throws Exception {
		// Port 0 lets the system pick a free port, read back on the next line.
		HttpServer api = MapApiStub.start(0);
		int port = api.getAddress().getPort();
		pointAt(port);
		try {
			// "%7C" separates two points, and the result holds one entry per point.
			String[] points = LocationUtil.getMapLocation("121.459,31.2561%7C121.458,31.2562");
			assertArrayEquals(new String[] { "121.459,31.2561", "121.458,31.2562" }, points);
			assertArrayEquals(new String[] { "121.459", "31.2561" }, LocationUtil.getMapLocationSingle("121.459,31.2561"));
			assertEquals("near 121.459,31.2561", LocationUtil.getMapAddress("121.459,31.2561"));
		} finally {
			api.stop(0);
		}
		// With the server stopped, the lookups fall back to "0,0" and an empty address instead of
		// throwing.
		assertArrayEquals(new String[] { "0,0" }, LocationUtil.getMapLocation("121.459,31.2561"));
		assertEquals("", LocationUtil.getMapAddress("121.459,31.2561"));
	}

	@Test
	void dailyTablesOfAMonthRunOnMariaDb() throws Exception {
		Calendar c = Calendar.getInstance();
		// clear() zeroes every field, so only the date set next matters. February 2024 has 29
		// days, giving 29 statements from 20240201 to 20240229.
		c.clear();
		c.set(2024, Calendar.FEBRUARY, 10);
		List<String> tables = LocationUtil.createTable(c);
		assertEquals(29, tables.size());
		assertTrue(tables.get(0).startsWith("CREATE TABLE `ixnetro_location_data_20240201`"));
		assertTrue(tables.get(28).startsWith("CREATE TABLE `ixnetro_location_data_20240229`"));
		c.set(Calendar.DAY_OF_MONTH, 29);
		String table = LocationUtil.tablename(c.getTime());

		try (Connection conn = TestDb.connect(); Statement stmt = conn.createStatement()) {
			// Dropped first so a scratch database left by an aborted run cannot make CREATE fail.
			stmt.execute("DROP DATABASE IF EXISTS location_scratch");
			stmt.execute("CREATE DATABASE location_scratch");
			try {
				stmt.execute("USE location_scratch");
				for (String sql : tables) {
					stmt.execute(sql);
				}
				// The insert and select show that the last day's table exists with dev_id,
				// longitude and latitude columns.
				stmt.execute("insert into " + table + " (dev_id, longitude, latitude) values ('d1', 121.459, 31.2561)");
				try (ResultSet rs = stmt.executeQuery("select dev_id from " + table)) {
					assertTrue(rs.next());
					assertEquals("d1", rs.getString(1));
				}
			} finally {
				stmt.execute("DROP DATABASE location_scratch");
			}
		}

		assertEquals("ixnetro_location_data_20240229", table);
		// Arguments go latitude, longitude, latitude, longitude, and the result is an integer: 103
		// for these two nearby points.
		assertEquals(103, LocationUtil.getDistance(31.2561, 121.4590, 31.2562, 121.4580));
	}
}
