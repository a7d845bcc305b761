/*
 * Drives SignalCmdUtil, once TestContext has started it, against four SignalStub processes
 * standing in for the sgs, ims and show servers; each stub prints every command it receives.
 * Before every test, the server lists are rewritten in Redis, SignalCmdUtil.reloadDeploys()
 * reloads them, and each stub's collected lines are cleared. That reset lets tests that change the
 * lists leave no trace for the next one. Assertions look for " key=value " with a space on both
 * sides, so "rid=1" cannot match inside "rid=1001". Synchronous calls return the servers' code,
 * and RudpDataUtil's shared tables show whether requests and blocks were let go.
 */
package com.ixnetro.common.signal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnetro.common.TestContext;
import com.ixnetro.common.cache.CacheManagerRedis;
import com.ixnetro.common.rudp.RudpBlockData;
import com.ixnetro.common.rudp.RudpDataUtil;
import com.ixnetro.common.signal.bean.CommonNotify;
import com.ixnetro.common.signal.bean.ServiceDefine;
import com.ixnetro.common.threads.RefreshDataThread;
import com.ixnetro.common.threads.SysMsgThread;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The signalling client, started by the Spring context, against stand-ins in their own JVMs.
 */
class SignalCmdUtilTest {
	/**
	 * The only sgs server unless a test lists sgsB beside it.
	 */
	private static SignalStub sgsA;
	/**
	 * Listed as an sgs server only by the test that picks between two servers.
	 */
	private static SignalStub sgsB;
	private static SignalStub ims;
	private static SignalStub show;

	@BeforeAll
	static void start() throws Exception {
		TestContext.get();
		// Each constructor blocks until its process prints READY, for up to 20 s, and throws
		// otherwise, so every stub is listening before any test runs.
		sgsA = new SignalStub("1");
		sgsB = new SignalStub("0"); // blocking socket mode
		ims = new SignalStub("1");
		show = new SignalStub("1");
	}

	@AfterAll
	static void stop() {
		sgsA.close();
		sgsB.close();
		ims.close();
		show.close();
	}

	@BeforeEach
	void listServers() throws Exception {
		// list deletes the previous set of the type first, which undoes any two-server list a test
		// made. sgsB is therefore unlisted again here.
		SignalStub.list("sgs", sgsA);
		SignalStub.list("ims", ims);
		SignalStub.list("show", show);
		// Must follow the Redis writes, since the client only sees a new list after reloading.
		SignalCmdUtil.reloadDeploys();
		// Cleared after the reload so lines left over from the previous test, including late ones,
		// cannot satisfy this test's waits.
		sgsA.clear();
		sgsB.clear();
		ims.clear();
		show.clear();
	}

	@Test
	void startedClientSendsSynchronousRoomCommand() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("kickedId", "77");
		params.put("time", "60");
		params.put("play_control", "1");
		params.put("password", "secret");
		// Only kickedId and time appear under different names in the printed line, kicked_id and
		// time_len. The 0 returned is the code the stub gives by default.
		assertEquals(0, SignalCmdUtil.modifyRoom(1001L, 300000010L, "set_room", params, 0));
		// Once the synchronous answer arrives, its entry must be gone from the shared request
		// table.
		assertTrue(RudpDataUtil.synreqData.isEmpty(), "answered requests are forgotten");

		// Waits up to 3 s for the set_room line; every expected field is then checked in that same
		// line.
		String line = sgsA.awaitCmd("subcmd=set_room", 3000);
		assertNotNull(line);
		for (String field : new String[] { "cmd_type=34", "rid=1001", "uid=300000010", "kicked_id=77", "time_len=60",
				"play_control=1", "password=secret" }) {
			assertTrue(line.contains(" " + field + " "), line);
		}
		// the ACK of every block sent to the server took it off the resend list
		long end = System.currentTimeMillis() + 3000;
		// Polls up to 3 s, since ACKs for the blocks may still be arriving after the answer has
		// been returned.
		while (pendingTo(sgsA.port) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		assertTrue(!pendingTo(sgsA.port));
	}

	private static boolean pendingTo(int port) {
		for (RudpBlockData block : RudpDataUtil.getResendDate().values()) {
			if (((InetSocketAddress) block.desAddress).getPort() == port) {
				return true;
			}
		}
		return false;
	}

	@Test
	void positiveSrvIdPicksOneServerAndZeroReachesAll() throws Exception {
		// list assigns srvId in argument order, so sgsA is srvId 1 and sgsB is srvId 2.
		SignalStub.list("sgs", sgsA, sgsB);
		SignalCmdUtil.reloadDeploys();

		// The final argument 2 sends add_member to sgsB alone, and kickRoomUser with 1 reaches
		// sgsA alone. The short 300 ms waits below confirm that neither command reached the other
		// server.
		assertEquals(0, SignalCmdUtil.addMember("1002", "300000010", "300000020", "bob", "2", 2));
		assertNotNull(sgsB.awaitCmd("subcmd=add_member", 3000));
		assertEquals(0, SignalCmdUtil.kickRoomUser(1002L, 300000010L, "1", "300000020", 1));
		assertNotNull(sgsA.awaitCmd("admin_cmd=kick_user", 3000));
		assertNull(sgsA.awaitCmd("subcmd=add_member", 300));
		assertNull(sgsB.awaitCmd("admin_cmd=kick_user", 300));

		// With 0 the command reaches every listed sgs server, so both stubs print it.
		assertEquals(0, SignalCmdUtil.dismissRoom("1003", 0));
		assertNotNull(sgsA.awaitCmd("admin_cmd=dismiss_room", 3000));
		assertNotNull(sgsB.awaitCmd("admin_cmd=dismiss_room", 3000));

		// Passed true here, kickUser also sends force_out to ims besides the sgs command.
		assertEquals(0, SignalCmdUtil.kickUser("1003", "300000030", true, 0));
		assertNotNull(sgsA.awaitCmd("kicked_id=300000030", 3000));
		assertNotNull(ims.awaitCmd("admin_cmd=force_out", 3000));
	}

	@Test
	void errorCodeOfTheServersIsReturned() throws Exception {
		// A stub answering every command with code 7; try-with-resources kills its process
		// afterwards. The next @BeforeEach relists sgsA.
		try (SignalStub failing = new SignalStub("1", "7")) {
			SignalStub.list("sgs", failing);
			SignalCmdUtil.reloadDeploys();
			assertEquals(7, SignalCmdUtil.dismissRoom("1011", 0));
			assertEquals(7, SignalCmdUtil.kickUser("1011", "300000031", true, 0));
			// force_out still reaches ims even though the sgs server answered with an error.
			assertNotNull(ims.awaitCmd("admin_cmd=force_out", 3000));
		}
	}

	@Test
	void asynchronousSendsArriveWithTheirFields() throws Exception {
		// Each await removes the line it matches, so a later wait cannot match the same line
		// again. Sender 0 is printed as snd_id=10000.
		SignalCmdUtil.sendMsg(0, 300000001L, "hi", "bcs");
		assertNotNull(ims.await(l -> l.contains(" snd_id=10000") && l.contains(" msg=hi "), 3000));
		SignalCmdUtil.sendMsgByMsgId(300000010L, 300000002L, "m2", "org", 555L);
		assertNotNull(ims.await(l -> l.contains(" mid=555 ") && l.contains(" dest_id=300000002 "), 3000));
		SignalCmdUtil.sengUpdateCmd(300000003L);
		assertNotNull(ims.await(l -> l.contains(" msg=@update@ ") && l.contains(" rcv_id=300000003 "), 3000));

		CommonNotify notify = new CommonNotify();
		notify.setNotifyCmd("10");
		notify.setNotifyType("lc_stat");
		notify.setNotifyText("state");
		notify.setUid(10000);
		notify.setToRid(1004L);
		// Notifications go to the sgs server, not ims, carrying the to_rid and text set above.
		SignalCmdUtil.sendNofity(notify);
		assertNotNull(sgsA.await(l -> l.contains(" cmd_type=10 ") && l.contains(" to_rid=1004 ") && l.contains(" text=state "), 3000));

		SignalCmdUtil.sendGameNotify(1005L, null, "g", "user", "round", "wage");
		assertNotNull(sgsA.await(l -> l.contains(" cmd_type=23 ") && l.contains(" to_rid=1005 ")
				&& l.contains(" round_info=round ") && l.contains(" wage_info=wage "), 3000));

		SignalCmdUtil.getKickedUser("1006", 0);
		assertNotNull(sgsA.awaitCmd("admin_cmd=get_kicked_user", 3000));

		// Room ids go to sgs and user ids go to ims, as the two waits below show.
		SignalCmdUtil.refreshData(new String[] { "1007" }, new String[] { "300000004" });
		assertNotNull(sgsA.await(l -> l.contains(" admin_cmd=refresh_data ") && l.contains(" rid=1007 "), 3000));
		assertNotNull(ims.await(l -> l.contains(" admin_cmd=refresh_data ") && l.contains(" uid=300000004 "), 3000));

		// Both mediaRecord overloads send to the show server.
		assertEquals(0, SignalCmdUtil.mediaRecord(1008L, 300000010L, "ref1", "start_record"));
		assertNotNull(show.await(l -> l.contains(" subcmd=start_record ") && l.contains(" ref_id=ref1 "), 3000));
		assertEquals(0, SignalCmdUtil.mediaRecord(1009L, 300000010L, "stop_record", 9001L, 9002L, "127.0.0.1:7000,127.0.0.1:7001"));
		assertNotNull(show.await(l -> l.contains(" subcmd=stop_record ") && l.contains(" rid=1009 ") && l.contains(" video_id=9001 ")
				&& l.contains(" audio_id=9002 ") && l.contains(" mds_info=127.0.0.1:7000,127.0.0.1:7001 "), 3000));
		ServiceDefine one = new ServiceDefine();
		one.extIp = "127.0.0.1";
		one.srvPort = show.port;
		// The overload with an explicit ServiceDefine is given show's port directly, not a server
		// from the Redis list.
		assertEquals(0, SignalCmdUtil.mediaRecord(1010L, 300000010L, "ref2", "start_record", one));
		assertNotNull(show.await(l -> l.contains(" rid=1010 ") && l.contains(" ref_id=ref2 "), 3000));
	}

	@Test
	void delayedSendersSendAfterTheirWait() throws Exception {
		// Gives each personal receiver its own mid, which shows up as mid=11 and mid=12.
		Map<String, Long> msgMap = new HashMap<String, Long>();
		msgMap.put("300000011", 11L);
		msgMap.put("300000012", 12L);
		Thread personal = new Thread(new SysMsgThread(300000010L, 0, "p", new String[] { "300000011", "300000012" },
				"org", msgMap));
		Thread broadcast = new Thread(new SysMsgThread(300000010L, 2, "b", new String[] { "300000014" }, "bcs", null));
		Thread refresh = new Thread(new RefreshDataThread("uid", "300000013"));
		personal.start();
		broadcast.start();
		refresh.start();
		// The joins let every delayed sender finish its wait and send before the stub lines are
		// checked.
		personal.join();
		broadcast.join();
		refresh.join();

		assertNotNull(ims.await(l -> l.contains(" mid=11 ") && l.contains(" uid=300000010 ") && l.contains(" snd_id=10000 "), 3000));
		assertNotNull(ims.await(l -> l.contains(" mid=12 ") && l.contains(" dest_id=300000012 "), 3000));
		// The broadcast sender, type 2, shows uid=10000 rather than the caller's 300000010.
		assertNotNull(ims.await(l -> l.contains(" msg=b ") && l.contains(" uid=10000 ") && l.contains(" dest_id=300000014 "), 3000));
		assertNotNull(ims.await(l -> l.contains(" admin_cmd=refresh_data ") && l.contains(" uid=300000013 "), 3000));
	}

	@Test
	void commandLongerThanOneBlockArrivesWhole() throws Exception {
		StringBuilder text = new StringBuilder();
		// Appends "0.1.2." and so on until the text reaches 2500 characters. It must still arrive
		// at ims as one unbroken msg field, within a longer 5 s wait.
		for (int i = 0; text.length() < 2500; i++) {
			text.append(i).append('.');
		}
		SignalCmdUtil.sendMsg(300000010L, 300000001L, text.toString(), "org");
		assertNotNull(ims.await(l -> l.contains(" msg=" + text + " "), 5000));
	}

	@Test
	void emptyServerListIsRefused() throws Exception {
		// Removes every SERVICE_CFG key, so the reload leaves no servers and sendSgsCmd must throw
		// with the empty-list message. The next @BeforeEach restores the lists.
		CacheManagerRedis.getWebInstance().delKeys("SERVICE_CFG*");
		SignalCmdUtil.reloadDeploys();
		Exception e = assertThrows(Exception.class,
				() -> SignalCmdUtil.sendSgsCmd(new HashMap<Integer, String>(), false, 0));
		assertTrue(e.getMessage().startsWith("服务列表为空"));
	}

	@Test
	void msgIdHasThreePartsAndItsCounterWraps() {
		// A 16-character id. Its first 12 characters depend only on the three arguments, as the
		// two prefix checks show.
		String id = SignalCmdUtil.genMsgId(300000010L, 300000001L, 1700000123456L);
		assertEquals(16, id.length());
		assertTrue(id.startsWith("100011123456"), id);
		assertTrue(SignalCmdUtil.genMsgId(0, 5, 5).startsWith("100005100005"));
		String last = null;
		// The trailing counter is shared by every caller in the JVM, so the loop searches up to
		// 1000 calls for an id ending in 1000 rather than assuming a start value. The next call
		// must then end in 1001.
		for (int i = 0; i < 1000 && (last == null || !last.endsWith("1000")); i++) {
			last = SignalCmdUtil.genMsgId(1, 1, 1);
		}
		assertTrue(last.endsWith("1000"), last);
		assertTrue(SignalCmdUtil.genMsgId(1, 1, 1).endsWith("1001"));
	}
}
