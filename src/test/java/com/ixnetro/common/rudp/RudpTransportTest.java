/*
 * Checks the RUDP layer's wire format and transfer bookkeeping. Parameter maps go through
 * ProtocolUtil encode and decode over ParseData, block packets go through RudpDataUtil marshal and
 * unmarshal, and blocks are assembled into a transaction that RudpMonitorUtil tracks. Several
 * tests touch JVM-wide static state: the monitor's transaction table, monitorFlag, and the resend
 * table from getResendDate. Each such test undoes what it registers in a finally block. The last
 * test sends to a bound UDP socket that never reads, so only the resend loop decides the block's
 * fate.
 */
package com.ixnetro.common.rudp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnetro.common.TestContext;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class RudpTransportTest {

	@Test
	void mapEncodingRoundTripsLongKeysAndValues() {
		// The 300-character value and the key 300 both exceed 255, the range of one unsigned byte.
		// Together with a non-ASCII value and an empty value, they cover the awkward lengths in
		// one round trip.
		char[] longValue = new char[300];
		Arrays.fill(longValue, 'v');
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		map.put(RudpParamDefine.cmd_param_cmd_type, "34");
		map.put(RudpParamDefine.cmd_param_msg, new String(longValue));
		map.put(300, "big key");
		map.put(RudpParamDefine.cmd_param_text, "测试消息");
		map.put(RudpParamDefine.cmd_param_note, "");
		// HashMap.equals compares entries regardless of order, so the order in which encodeMap
		// writes the entries does not matter.
		assertEquals(map, ProtocolUtil.decodeMap(new ParseData(ProtocolUtil.encodeMap(map))));
	}

	@Test
	void entryCountBeyondTheDataEndsDecoding() {
		// count 0x7fffffff, then one entry: key 1, value "a"
		byte[] packet = new byte[] { -1, 127, -1, -1, -1, 1, 1, 'a' };
		// The body runs on another thread and fails after 5 s. A decoder that trusted the huge
		// count and kept waiting for entries would fail the test instead of hanging it.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
			// The two readers treat the short packet differently. decodeCallbakData with false
			// keeps the single entry it could read, while decodeMap gives null for the same bytes.
			assertEquals(1, ProtocolUtil.decodeCallbakData(new ParseData(packet), false).size());
			assertNull(ProtocolUtil.decodeMap(new ParseData(packet)));
		});
	}

	@Test
	void blockWhoseLengthExceedsPacketIsRefused() throws Exception {
		byte[] data = "0123456789".getBytes();
		// A single-block transaction: block index 0 of blockNum 1, carrying all ten bytes of data.
		RudpBlockData block = new RudpBlockData(0, "1230000177".getBytes(), 10, 1, data.length, data);
		byte[] packet = RudpDataUtil.marshalBlockData(block);
		RudpBlockData back = RudpDataUtil.unmarshalBlockData(packet);
		assertEquals("0123456789", new String(back.blockData));
		assertEquals(1, back.blockNum);

		// Dropping the last 3 bytes leaves fewer bytes than the block length the packet carries,
		// so unmarshalling must throw rather than return a short block.
		byte[] cut = Arrays.copyOf(packet, packet.length - 3);
		assertThrows(Exception.class, () -> RudpDataUtil.unmarshalBlockData(cut));
	}

	@Test
	void assemblyRefusesRepeatedAndOutOfRangeBlocks() throws Exception {
		byte[] transId = "9990000001".getBytes();
		byte[] data = new byte[] { 1, 2, 3 };
		// The transaction is registered with the monitor first because the final assertion checks
		// that removeTransData drops this monitor entry as well.
		RudpMonitorUtil.startTrans(ProtocolUtil.transIdStr(transId), 1L);
		try {
			// Index 0 of a two-block transaction, 3 bytes long, is accepted.
			RudpDataUtil.assembleData(new RudpBlockData(0, transId, 10, 2, 3, data));
			// A second index 0 is a duplicate, and index 2 lies outside 0..1 for blockNum 2. Both
			// must throw without disturbing the stored first block, since index 1 still has to
			// complete the transaction.
			assertThrows(Exception.class, () -> RudpDataUtil.assembleData(new RudpBlockData(0, transId, 10, 2, 3, data)));
			assertThrows(Exception.class, () -> RudpDataUtil.assembleData(new RudpBlockData(2, transId, 10, 2, 3, data)));
			// Index 1 completes it: two blocks of 3 bytes give dataLength 6.
			RudpTransData whole = RudpDataUtil.assembleData(new RudpBlockData(1, transId, 10, 2, 3, data));
			assertEquals(2, whole.blockList.size());
			assertEquals(6, whole.dataLength);
		} finally {
			// Done in finally so a failed assertion does not leave the transaction in the shared
			// static tables for later tests.
			RudpDataUtil.removeTransData(ProtocolUtil.transIdStr(transId));
		}
		// the sweep of the transaction data drops its monitor entry too
		assertNull(RudpMonitorUtil.respTrans(ProtocolUtil.transIdStr(transId), 2L));
	}

	/**
	 * Blocks sent where nothing answers are sent again every interTime and dropped after their
	 * lifeTime (10 s), and the monitor counts both.
	 */
	@Test
	void unansweredBlocksAreResentThenDropped() throws Exception {
		TestContext.get();
		// Port 0 binds any free port. Nothing ever reads or answers on this socket, so no ACK
		// returns and the block stays on the resend table.
		DatagramSocket silent = new DatagramSocket(0);
		// The flag is static and shared, so the monitor counts sends, resends and expiries only
		// while this test runs; finally turns it off again.
		RudpMonitorUtil.monitorFlag = true;
		try {
			InetSocketAddress address = new InetSocketAddress("127.0.0.1", silent.getLocalPort());
			HashMap<Integer, String> req = new HashMap<Integer, String>();
			req.put(RudpParamDefine.cmd_param_cmd_type, "86");
			RudpDataUtil.sendDataAsyn(req, address, null);
			// The block must already be on the resend table when the call returns, otherwise the
			// next line fails. Its firstTime is the reference for timing the drop.
			RudpBlockData block = pendingTo(address);
			long sent = block.firstTime;

			// At least two resends within 1.8 s holds only while the resend interval stays below
			// roughly 0.9 s.
			Thread.sleep(1800);
			assertTrue(block.resendNums >= 2, "resends: " + block.resendNums);
			// Polls every 200 ms for up to 13 s after the first send, 3 s of slack beyond the
			// lifetime, and stops early once the block is gone.
			while (pendingTo(address) != null && System.currentTimeMillis() - sent < 13000) {
				Thread.sleep(200);
			}
			assertNull(pendingTo(address));
			assertTrue(System.currentTimeMillis() - sent >= 10000);

			String status = RudpMonitorUtil.getMonitorStatus();
			// count gives -1 when the name is absent, so these checks also fail if the status text
			// lacks a field.
			assertTrue(count(status, "sendnum") >= 1, status);
			assertTrue(count(status, "resendNum") >= 2, status);
			assertTrue(count(status, "expireNum") >= 1, status);
		} finally {
			RudpMonitorUtil.monitorFlag = false;
			silent.close();
		}
	}

	/**
	 * Linear scan of the shared resend table for the first block addressed here.
	 * InetSocketAddress.equals compares both host and port.
	 */
	private static RudpBlockData pendingTo(InetSocketAddress address) {
		for (RudpBlockData block : RudpDataUtil.getResendDate().values()) {
			if (address.equals(block.desAddress)) {
				return block;
			}
		}
		return null;
	}

	private static long count(String status, String name) {
		// Takes the first "name:digits" match. For a status "sendnum:3 resendNum:5", resendNum
		// gives 5 and a name not present gives -1.
		Matcher m = Pattern.compile(name + ":(\\d+)").matcher(status);
		return m.find() ? Long.parseLong(m.group(1)) : -1;
	}
}
