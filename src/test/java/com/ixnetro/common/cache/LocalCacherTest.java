/*
 * Covers the host side of local caching: a LocalCacheCont bean found by the Spring scan and served
 * by LocalCacher under its cache id, the module's ApplicationCache bean, and AppCacheManager under
 * writes from several threads. The test changes CITIES before each load or refresh, so the effect
 * of a refresh can be observed.
 */
package com.ixnetro.common.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnetro.common.TestContext;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.stereotype.Component;

/**
 * The host's side of the local caches: its own LocalCacheCont bean, named in its localcache
 * settings group (src/test/resources), and the ApplicationCache bean of the module.
 */
class LocalCacherTest {

	/** The data source of the test's cache. */
	static final HashMap<String, List<String>> CITIES = new HashMap<String, List<String>>();

	/**
	 * As a component in a scanned package, this becomes a bean of the test context, where
	 * LocalCacher.init finds it; callers reach it by the id that getCacheId returns.
	 */
	@Component("testCityCache")
	public static class CityCache extends LocalCacheCont<String> {
		@Override
		public HashMap<String, List<String>> loadData() {
			// Returns a new map, so keys added to CITIES later show up only after a refresh.
			return new HashMap<String, List<String>>(CITIES);
		}

		@Override
		public String getCacheId() {
			return "city";
		}

		@Override
		public String getValue(String type, String key) throws Exception {
			// A value is found only when the key is in the type's list, and the key itself is
			// returned; a missing type or key gives null.
			List<String> list = getList(type);
			return list == null || !list.contains(key) ? null : key;
		}
	}

	@Test
	void localCachesLoadFromTheContextAndRefresh() throws Exception {
		CITIES.clear();
		CITIES.put("east", Arrays.asList("shanghai", "hangzhou"));
		// init reads the caches from the shared context and loads their data.
		LocalCacher.init(TestContext.get());

		assertEquals("hangzhou", LocalCacher.get("city", "east", "hangzhou", String.class));
		assertNull(LocalCacher.get("city", "east", "beijing", String.class));
		assertEquals(2, LocalCacher.getMulti("city", "east", String.class).size());
		assertTrue(LocalCacher.containsKey("city", "east"));
		assertFalse(LocalCacher.containsKey("city", "north"));

		// Added after init, so north appears only once refresh reloads city; after that, both
		// types are present.
		CITIES.put("north", Arrays.asList("beijing"));
		LocalCacher.refresh("city");
		assertTrue(LocalCacher.containsKey("city", "north"));
		assertEquals(2, LocalCacher.getAll("city").size());

		// An unknown cache id throws instead of returning null.
		assertThrows(Exception.class, () -> LocalCacher.get("nocache", "east", "x", String.class));
		assertThrows(Exception.class, () -> LocalCacher.getMulti("nocache", "east", String.class));
	}

	@Test
	void applicationCacheBeanKeepsCachedAndTemporaryApart() {
		// Looked up by ApplicationCache.BEAN_ID, the name that ApplicationCacheImpl registers
		// under.
		ApplicationCache cache = TestContext.get().getBean(ApplicationCache.BEAN_ID, ApplicationCache.class);
		Object value = new Object();
		cache.putCacheObject("/a", value);
		cache.putTemporaryCacheObject("/a", "temp");
		// Same tag under two types: the cached object keeps its identity, and the temporary entry
		// does not overwrite it.
		assertSame(value, cache.getCacheObject("/a"));
		assertEquals("temp", cache.getTemporaryCacheObject("/a"));

		// Removing the temporary entry leaves the cached one in place.
		cache.removeTemporaryCacheObject("/a");
		assertNull(cache.getTemporaryCacheObject("/a"));
		assertSame(value, cache.getCacheObject("/a"));
		cache.removeCacheObject("/a");
		assertNull(cache.getCacheObject("/a"));

		AppCacheManager manager = AppCacheManager.getInstance();
		manager.put("user", "1", "one");
		manager.put("user", "2", "two");
		// getTypes lists the two types used by ApplicationCacheImpl as well as any type put
		// directly.
		assertTrue(Arrays.asList(manager.getTypes()).containsAll(Arrays.asList("cache", "temporary", "user")));
		// getCachestatus reports each type with its entry count, so two puts under user give 2.
		assertTrue(manager.getCachestatus().contains("user【 2 条 】"), manager.getCachestatus());
	}

	@Test
	void putsFromSeveralThreadsUnderNewTypesAllStay() throws Exception {
		AppCacheManager manager = AppCacheManager.getInstance();
		// Four threads each put their own key under the same 5000 new types; every type must end
		// with exactly four keys, so a type created by two threads at the same moment must not
		// lose either put.
		Thread[] writers = new Thread[4];
		for (int w = 0; w < writers.length; w++) {
			String key = "w" + w;
			writers[w] = new Thread(() -> {
				for (int t = 0; t < 5000; t++) {
					manager.put("race" + t, key, key);
				}
			});
		}
		for (Thread writer : writers) {
			writer.start();
		}
		for (Thread writer : writers) {
			writer.join();
		}
		for (int t = 0; t < 5000; t++) {
			assertEquals(writers.length, manager.getKeys("race" + t).length, "race" + t);
		}
	}
}
