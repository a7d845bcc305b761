/*
 * Runs RedisHelper against the live Redis: party presence with display states, the live-show
 * override, location state and iOS tokens, room user sets, and the moment work queues. Each test
 * clears its keys first, so earlier runs do not leak in.
 */
package com.ixnetro.common.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnetro.common.constant.GlobalConstant;

import java.util.HashSet;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class RedisHelperTest {

	@Test
	void onlinePartyUsersAndLiveShow() throws Exception {
		long party = 880001L;
		CacheManagerRedis.getWebInstance().delKey("ONLINE_PARTY:" + party);
		// Clears any live-show mark left by an earlier run, since it would change the display
		// state read below.
		RedisHelper.userOffLiveShow(880101L);
		// The stored JSON carries imDisplayState, and getPartyUserOnline reads that number back.
		RedisHelper.setPartyUserOnline(party, 880101L, "{\"imDisplayState\":7}");
		RedisHelper.setPartyUserOnline(party, 880102L, "{\"imDisplayState\":3}");
		assertEquals(2, RedisHelper.getPartyOnlineNum(party));
		assertEquals(7, RedisHelper.getPartyUserOnline(party, 880101L));
		assertEquals("{\"imDisplayState\":3}", RedisHelper.getPartyUserOnlineStr(party, 880102L));
		// 880101 in state 7 counts as online and 880102 in state 3 does not, though both are in
		// the party; an absent user gives false.
		assertTrue(RedisHelper.checkUserOnline(party, 880101L));
		assertFalse(RedisHelper.checkUserOnline(party, 880102L));
		assertFalse(RedisHelper.checkUserOnline(party, 880103L));

		// While the user is on live show the state reads as DISPLAY_LIVESHOW; after
		// userOffLiveShow, the stored 7 returns.
		RedisHelper.userOnLiveShow(880101L, "{\"rid\":1}");
		assertEquals((int) GlobalConstant.DISPLAY_LIVESHOW, RedisHelper.getPartyUserOnline(party, 880101L));
		RedisHelper.userOffLiveShow(880101L);
		assertEquals(7, RedisHelper.getPartyUserOnline(party, 880101L));

		RedisHelper.removePartyUserOnline(party, 880101L);
		assertEquals(1, RedisHelper.getPartyOnlineNum(party));
		// A removed user reads as state 0 and no longer counts toward the party total.
		assertEquals(0, RedisHelper.getPartyUserOnline(party, 880101L));
	}

	@Test
	void locationStateAndIosToken() throws Exception {
		CacheManagerRedis.getWebInstance().delKey("LOCATION_STATE", "13800009999");
		// An unset location state reads as 99.
		assertEquals(99L, RedisHelper.getUserLocationState("13800009999"));
		RedisHelper.setUserLocationState("13800009999", 1L);
		assertEquals(1L, RedisHelper.getUserLocationState("13800009999"));

		// setIosToken stores both tokens as JSON, with the third argument under voipToken.
		RedisHelper.setIosToken(880201L, "dev", "voip");
		assertTrue(RedisHelper.getIosToken(880201L).contains("\"voipToken\":\"voip\""));
	}

	@Test
	void roomUsers() {
		long rid = 880301L;
		RedisHelper.clearRoomUser(rid);
		// Set semantics: the duplicate 2 is stored once, leaving three members.
		RedisHelper.saddRoomUser(rid, "1", "2", "2", "3");
		assertEquals(3, RedisHelper.getOnlineRoomUserNumByRid(rid));
		assertTrue(RedisHelper.isRoomUserOnline(rid, 2L));
		RedisHelper.remRoomUser(rid, "2");
		assertFalse(RedisHelper.isRoomUserOnline(rid, 2L));
		assertEquals(new HashSet<String>(Arrays.asList("1", "3")), RedisHelper.getRoomUserMembers(rid));
		RedisHelper.clearRoomUser(rid);
		assertEquals(0, RedisHelper.getOnlineRoomUserNumByRid(rid));
	}

	@Test
	void momentQueuesComeOutInTheOrderSaved() throws Exception {
		CacheManagerRedis redis = CacheManagerRedis.getWebInstance();
		// Each queue is its own Redis list and is cleared, so only this test's entries are read.
		for (String key : new String[] { "SAVE_MOMENT", "SAVE_MOMENT_LIKE", "DEL_MOMENT_LIKE", "SAVE_MOMENT_COMMENT",
				"DEL_MOMENT_COMMENT", "DEL_MOMENT" }) {
			redis.delKey(key);
		}
		RedisHelper.saveMoment("m1");
		RedisHelper.saveMoment("m2");
		RedisHelper.addLike("l1");
		RedisHelper.remLike("r1");
		RedisHelper.addComment("c1");
		RedisHelper.remComment("d1");
		RedisHelper.delMoment("x1");
		assertEquals("m1", RedisHelper.getSaveMoment());
		// getMomentCommand reads any queue by name, the same as getSaveMoment does for
		// SAVE_MOMENT; entries come out first in, first out, and an empty queue gives null.
		assertEquals("m2", RedisHelper.getMomentCommand("SAVE_MOMENT"));
		assertNull(RedisHelper.getSaveMoment());
		assertEquals("l1", RedisHelper.getAddLike());
		assertEquals("r1", RedisHelper.getRemLike());
		assertEquals("c1", RedisHelper.getAddComment());
		assertEquals("d1", RedisHelper.getRemComent());
		assertEquals("x1", RedisHelper.getDelMoment());
	}
}
