/*
 * Covers Configure's getters against the shipped configuration and its defaults for missing keys.
 * It also covers listener notification around property changes made through the shared store, and
 * PropertyManager's grouped lookups with their results for missing keys and groups.
 */
package com.ixnetro.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnetro.common.cache.PropertyManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConfigureTest {

	@Test
	void gettersReadShippedConfig() {
		assertNotNull(Configure.getVideoDir());
		assertNotNull(Configure.getFileTempDir());
		assertNotNull(Configure.getFileDir());
		assertNotNull(Configure.getFfmpegDir());
		assertNotNull(Configure.getUMUploadDir());
		assertNotNull(Configure.getNewsImportImageDir());
		assertNotNull(Configure.getMediaServerUrl());
		assertNotNull(Configure.getPhoneOS());
		// Without a default a missing key gives null; the overloads with a default return that
		// default instead.
		assertNull(Configure.getString("no.such.key"));
		assertEquals("d", Configure.getString("no.such.key", "d"));
		assertEquals(7L, Configure.getLong("no.such.key", 7L));
		assertTrue(Configure.getBoolean("no.such.key", true));
	}

	@Test
	void listenerIsToldBeforeAndAfterAChange() {
		final List<String> events = new ArrayList<String>();
		ConfigureListener listener = new ConfigureListener() {
			public void beforeConfigureChange(String key, Object value) {
				events.add("before " + key + "=" + value + " was " + Configure.getString(key));
			}

			public void onConfigureChange(String key) {
				events.add("after " + key + "=" + Configure.getString(key));
			}
		};
		// An empty anonymous subclass is enough to get an instance to register listeners on, while
		// the changes themselves go through the static store.
		Configure configure = new Configure() {
		};
		configure.addListener(listener);
		// Only this change, made while the listener is registered, is reported. The before event
		// sees the old value, null, and the after event sees the new one.
		Configure.getStore().setProperty("test.flag", "true");
		configure.removeListener(listener);
		// Made after removal, so no events are added, yet the value still changes, as the final
		// getBoolean shows.
		Configure.getStore().setProperty("test.flag", "false");

		assertEquals(2, events.size());
		assertEquals("before test.flag=true was null", events.get(0));
		assertEquals("after test.flag=true", events.get(1));
		assertFalse(Configure.getBoolean("test.flag"));
	}

	@Test
	void propertyManagerReadsGroups() {
		assertEquals("127.0.0.1", PropertyManager.getProperty("jediscfg", "redis.host.1"));
		assertEquals(6379, PropertyManager.getPropertyAsint("jediscfg", "redis.port.1"));
		assertTrue(PropertyManager.getPropertyAslong("jediscfg", "pool.maxwait.1") > 0);
		// A missing key in an existing group gives an empty string. A missing group gives 0 from
		// the int getter and null from getAllValues.
		assertEquals("", PropertyManager.getProperty("jediscfg", "missing"));
		assertEquals(0, PropertyManager.getPropertyAsint("nogroup", "redis.port.1"));
		assertNull(PropertyManager.getAllValues("nogroup"));
	}
}
