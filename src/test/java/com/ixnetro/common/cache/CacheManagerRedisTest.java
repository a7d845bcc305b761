/*
 * Exercises CacheManagerRedis against a live Redis: strings with and without expiry, JSON objects,
 * bulk reload keyed by a bean property, counters, hashes, the reload-apply queue, transactions,
 * and a pool owned by its caller. Before each test the TESTCMR keys and the KKCACHE:TESTCMR index
 * are wiped, so runs do not see each other's data.
 */
package com.ixnetro.common.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Transaction;

class CacheManagerRedisTest {

	/**
	 * Public bean with a no-argument constructor and getters, so it can be written as JSON,
	 * rebuilt by getObject, and read by property name during reload.
	 */
	public static class Code {
		private String code;
		private String name;

		public Code() {
		}

		Code(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	private CacheManagerRedis redis;

	@BeforeEach
	void clean() throws Exception {
		redis = CacheManagerRedis.getWebInstance();
		redis.delKeys("TESTCMR*");
		redis.delKeys("KKCACHE:TESTCMR*");
	}

	@Test
	void stringsWithAndWithoutExpiry() throws Exception {
		// The two-part form joins the prefix and key with a colon, as the ttl check on TESTCMR:a
		// shows; the last argument is the expiry in seconds.
		redis.setString("TESTCMR", "a", "1", 100);
		redis.setString("TESTCMR:b", "2");
		try (Jedis jedis = redis.jedis()) {
			long ttl = jedis.ttl("TESTCMR:a");
			assertTrue(ttl > 0 && ttl <= 100, "ttl " + ttl);
			// Redis answers -1 for a key that exists but has no expiry.
			assertEquals(-1L, jedis.ttl("TESTCMR:b"));
		}
		assertEquals("1", redis.getString("TESTCMR", "a"));
		// mget keeps the order of the request and gives null for the missing key c.
		assertEquals(Arrays.asList("1", "2", null), redis.mgetString("TESTCMR", new String[] { "a", "b", "c" }));

		// the bill and pfm pools of jediscfg reach the same Redis here
		CacheManagerRedis.getBillInstance().setString("TESTCMR:bill", "3");
		assertEquals("3", CacheManagerRedis.getPfmInstance().getString("TESTCMR:bill"));
	}

	@Test
	void objectsIndexAndReloadKeyedByProperty() throws Exception {
		redis.setObject("TESTCMR", "x", new Code("x", "ex"));
		assertEquals("ex", redis.getObject("TESTCMR", "x", Code.class).getName());
		assertNull(redis.getObject("TESTCMR", "none", Code.class));

		// reload uses each item's code property as its key, so the second item is stored under
		// TESTCMR:q.
		redis.reload("TESTCMR", "code", Arrays.asList(new Code("p", "pe"), new Code("q", "qu")));
		assertEquals("qu", redis.getObject("TESTCMR", "q", Code.class).getName());

		// getAllValue takes member keys from the KKCACHE:TESTCMR set; the member missing has no
		// object and is left out, so 2 of the 3 come back.
		redis.sadd("KKCACHE", "TESTCMR", 0, "p", "q", "missing");
		List<Code> all = redis.getAllValue("TESTCMR", Code.class);
		assertEquals(2, all.size());
		// A type with no index set gives null, not an empty list.
		assertNull(redis.getAllValue("TESTCMR_EMPTY", Code.class));

		// Naming a property the bean lacks makes the whole reload fail.
		Exception e = assertThrows(Exception.class, () -> redis.reload("TESTCMR", "nosuch", Arrays.asList(new Code("z", "z"))));
		assertTrue(e.getMessage().startsWith("重新载入缓存失败"));
	}

	@Test
	void countersHashesAndReloadApplications() throws Exception {
		// incr on a missing key starts from 0, giving 1; adding 10 and taking away 3 leaves 8,
		// which reads back as the string 8.
		assertEquals(1L, redis.incr("TESTCMR", "n"));
		redis.incrby("TESTCMR", "n", 10);
		redis.decrby("TESTCMR", "n", 3);
		assertEquals("8", redis.getString("TESTCMR", "n"));

		// setToHash returns 1 when it creates the field and 0 when it overwrites it, so the second
		// call replaces v1.
		assertEquals(1L, redis.setToHash("TESTCMR", "h", "f", 0, "v1"));
		assertEquals(0L, redis.setToHash("TESTCMR", "h", "f", 0, "v2"));
		assertEquals("v2", redis.getFromHash("TESTCMR", "h", "f"));
		assertEquals(1, redis.getFromHash("TESTCMR", "h").size());
		assertTrue(redis.hexists("TESTCMR", "h", "f"));

		redis.delKey("RELOADDATAAPPLY");
		// reloadDataApply pushes one JSON request onto the RELOADDATAAPPLY list, which was emptied
		// first, so rpop reads back exactly that request.
		redis.reloadDataApply("USERINFO", "5", "v");
		String applied = redis.rpop("RELOADDATAAPPLY");
		assertTrue(applied.contains("\"cacheName\":\"USERINFO\"") && applied.contains("\"cacheKey\":\"5\""), applied);
	}

	@Test
	void transactionsCommitOrRollBack() throws Exception {
		// Each transaction gets its own Jedis handle; the queued set takes effect only on commit,
		// and rollback leaves TESTCMR:t2 absent.
		Jedis jedis = redis.jedis();
		Transaction trans = redis.startTrans(jedis);
		trans.set("TESTCMR:t1", "yes");
		redis.commitTrans(trans, jedis);
		assertEquals("yes", redis.getString("TESTCMR:t1"));

		jedis = redis.jedis();
		trans = redis.startTrans(jedis);
		trans.set("TESTCMR:t2", "no");
		redis.rollbackTrans(trans, jedis);
		assertNull(redis.getString("TESTCMR:t2"));
	}

	@Test
	void standalonePoolIsOwnedByItsCaller() throws Exception {
		// A separate pool to the same local Redis, so its write is visible through the shared web
		// instance; after releasePool, its own calls throw.
		CacheManagerRedis own = CacheManagerRedis.getComInstatnce("127.0.0.1", 6379, "");
		own.setString("TESTCMR:own", "1");
		assertEquals("1", redis.getString("TESTCMR:own"));
		own.releasePool();
		assertThrows(Exception.class, () -> own.getString("TESTCMR:own"));
	}
}
