/*
 * Fills the shipped MariaDB schema with test rows, runs the LoadData2Redis loaders, and checks the
 * results in Redis through CacheManagerRedis and RedisHelper. The service test also starts the
 * signalling client and catches the datagram it sends to the loaded address, which checks the path
 * from database row to Redis entry to network send. Each test first clears its own tables and
 * Redis keys.
 */
package com.ixnetro.common.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnetro.common.TestContext;
import com.ixnetro.common.TestDb;
import com.ixnetro.common.rudp.RudpBlockData;
import com.ixnetro.common.rudp.RudpDataUtil;
import com.ixnetro.common.signal.SignalCmdUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Loaders from the shipped schema in MariaDB into Redis, read back through RedisHelper.
 */
class LoadData2RedisTest {
	private static CacheManagerRedis redis;

	@BeforeAll
	static void schema() throws Exception {
		// The schema is applied first, once per JVM; every test then uses the shared web instance.
		TestDb.applySchema();
		redis = CacheManagerRedis.getWebInstance();
	}

	@Test
	void serviceConfigHoldsOnlyActiveServicesOfCluster11() throws Exception {
		// The Spring context must be up before reloadDeploys and the send, because starting it
		// starts the signalling client.
		TestContext.get();
		// Port 0 picks a free local UDP port, which goes into the sgs row so the client's packet
		// arrives here; the 3 s timeout makes receive fail instead of hanging.
		try (DatagramSocket server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
			server.setSoTimeout(3000);
			TestDb.execute("delete from cfgdb.kk_service");
			TestDb.execute("delete from cfgdb.kk_host");
			TestDb.execute("insert into cfgdb.kk_host (host_id, int_ip, ext_ip) values (?, ?, ?)", 1, "10.0.0.1", "127.0.0.1");
			String service = "insert into cfgdb.kk_service (srv_id, srv_type, host_id, udp_port, cluster_id, srv_state) values (?, ?, ?, ?, ?, ?)";
			// Of the three rows, only 101 is both in cluster 11 and in state 1; 102 is inactive
			// and 103 is in cluster 12, so sgs holds one entry and ims none.
			TestDb.execute(service, 101, "sgs", 1, server.getLocalPort(), 11, 1);
			TestDb.execute(service, 102, "sgs", 1, 1, 11, 0);
			TestDb.execute(service, 103, "ims", 1, 1, 12, 1);

			LoadData2Redis.refresh("SERVICE_CFG");
			Set<String> sgs = redis.smembers("SERVICE_CFG", "sgs");
			assertEquals(1, sgs.size());
			// intIp comes from the kk_host row joined through host_id.
			assertTrue(sgs.iterator().next().contains("\"intIp\":\"10.0.0.1\""));
			assertTrue(redis.smembers("SERVICE_CFG", "ims").isEmpty());

			// the client sends to the server it reads back, picked by its srvId
			SignalCmdUtil.reloadDeploys();
			// Addressed to srvId 101, whose port is the socket opened above.
			SignalCmdUtil.getKickedUser("42", 101);
			DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
			server.receive(packet);
			// The datagram carries a RUDP block; reading its payload as ISO-8859-1 maps each byte
			// to one char, so the command name can be searched for.
			RudpBlockData block = RudpDataUtil.unmarshalBlockData(Arrays.copyOf(packet.getData(), packet.getLength()));
			assertTrue(new String(block.blockData, StandardCharsets.ISO_8859_1).contains("get_kicked_user"));
		}
	}

	@Test
	void userInfoLoadsEveryPageAndSkipsUsersWithoutName() throws Exception {
		TestDb.execute("delete from kkimdb1.ixnetro_user");
		redis.delKeys("USERINFO:*");
		StringBuilder sql = new StringBuilder("insert into kkimdb1.ixnetro_user (uid, user_name, party_id) values ");
		List<Object> values = new ArrayList<Object>();
		// 150 users go in with one multi-row insert; checking uid 1 and uid 150 shows the load
		// reached both ends of the table.
		for (int i = 1; i <= 150; i++) {
			sql.append(i > 1 ? ", " : "").append("(?, ?, ?)");
			values.add(900000000L + i);
			// User 77 has no name, so getUname falls back to the uid as text, 900000077.
			values.add(i == 77 ? null : "user" + i);
			values.add(3L);
		}
		TestDb.execute(sql.toString(), values.toArray());

		LoadData2Redis.refresh("USERINFO");
		assertEquals("user1", RedisHelper.getUname(900000001L));
		assertEquals("user150", RedisHelper.getUname(900000150L));
		assertEquals("900000077", RedisHelper.getUname(900000077L));
		assertEquals("user2[900000002]", RedisHelper.getUnameAndUid(900000002L));
		assertEquals(3L, RedisHelper.getPartyId(900000003L));
		// An unknown uid gives the bare uid with no bracket, and its party reads -1.
		assertEquals("899999999", RedisHelper.getUnameAndUid(899999999L));
		assertEquals(-1L, RedisHelper.getPartyId(899999999L));

		TestDb.execute("update kkimdb1.ixnetro_user set user_name = ? where uid = ?", "renamed", 900000005L);
		// loadUserInfo refreshes a single user after a database change, without a full refresh.
		LoadData2Redis.loadUserInfo(900000005L);
		assertEquals("renamed", RedisHelper.getUname(900000005L));
	}

	@Test
	void channelsAndOrganisations() throws Exception {
		TestDb.execute("delete from kkroom1.ixnetro_channel");
		redis.delKeys("CHANNELINFO:*");
		String channel = "insert into kkroom1.ixnetro_channel (channel_id, party_id, channel_name, channel_type, is_public, max_count, admin_uid) values (?, ?, ?, ?, ?, ?, ?)";
		// Arguments follow the column list: channel 700001 belongs to party 5 and channel 700002
		// to party 6.
		TestDb.execute(channel, 700001, 5, "hall", 1, 1, 50, 900000001L);
		TestDb.execute(channel, 700002, 6, "room", 2, 0, 10, 900000002L);

		LoadData2Redis.refresh("CHANNELINFO");
		assertEquals(5L, RedisHelper.getPartyIdByChannelId(700001L));
		assertTrue(RedisHelper.getChannelInfo(700002L).contains("\"channelName\":\"room\""));
		// An unknown channel gives null, not the -1 that an unknown user's party gives.
		assertNull(RedisHelper.getPartyIdByChannelId(799999L));

		TestDb.execute("update kkroom1.ixnetro_channel set party_id = ? where channel_id = ?", 9, 700002);
		LoadData2Redis.loadChannelInfo(700002L);
		assertEquals(9L, RedisHelper.getPartyIdByChannelId(700002L));

		TestDb.execute("delete from kkimdb1.ixnetro_org");
		// Org 12 has no name and reads back as its id, the same fallback used for users.
		TestDb.execute("insert into kkimdb1.ixnetro_org (org_id, org_name) values (?, ?), (?, ?)", 11, "org A", 12, null);
		redis.delKeys("ORGINFO:*");
		LoadData2Redis.refresh("ORGINFO");
		assertEquals("org A", RedisHelper.getIxnetroOrg(11L));
		assertEquals("12", RedisHelper.getIxnetroOrg(12L));
	}

	@Test
	void staticDataRoomRoutesAndBlankCode() throws Exception {
		TestDb.execute("delete from kkimdb1.sys_static_data");
		TestDb.execute("insert into kkimdb1.sys_static_data (code_key, code_value, code_name) values (?, ?, ?), (?, ?, ?), (?, ?, ?)",
				"sex", "1", "male", "sex", "2", "female", "state", "1", "on");
		// Each code_key and code_value pair becomes its own STATICDATA key, such as sex:2, so
		// three rows give three keys.
		LoadData2Redis.loadSysStaticData();
		assertEquals(3, redis.keys("STATICDATA*").size());
		assertTrue(redis.getString("STATICDATA", "sex:2").contains("\"codeName\":\"female\""));

		redis.setString("ROOM_SGS", "1", "a", 0);
		redis.setString("ROOM_SGS", "2", "b", 0);
		redis.setString("ROOM_SGS", "3", "c", 0);
		// reloadRoomSgs(1) clears only room 1's route, and reloadRoomSgs(0) further down clears
		// every ROOM_SGS key.
		LoadData2Redis.reloadRoomSgs(1L);
		assertNull(redis.getString("ROOM_SGS", "1"));
		assertEquals("b", redis.getString("ROOM_SGS", "2"));
		// clearRoomRoute takes the room id as a string and removes that route only.
		LoadData2Redis.clearRoomRoute("2");
		assertNull(redis.getString("ROOM_SGS", "2"));
		LoadData2Redis.reloadRoomSgs(0L);
		assertTrue(redis.keys("ROOM_SGS*").isEmpty());

		// A blank cache name matches no known cache and throws.
		assertThrows(Exception.class, () -> LoadData2Redis.refresh(" "));
	}
}
