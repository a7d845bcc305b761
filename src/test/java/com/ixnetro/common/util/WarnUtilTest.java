package com.ixnetro.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixnetro.stubs.SmsGatewayStub;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WarnUtilTest {
	private static SmsGatewayStub gateway;

	@BeforeAll
	static void start() throws Exception {
		gateway = new SmsGatewayStub(0);
		Configure.getStore().setProperty("smsUrl", gateway.url());
	}

	@AfterAll
	static void stop() {
		gateway.server.stop(0);
	}

	@Test
	void warningGoesOutOnTheFourthCallOnly() {
		gateway.received.clear();
		for (int i = 0; i < 3; i++) {
			WarnUtil.postWarn("test-warn", "disk full & slow");
		}
		assertEquals(0, gateway.received.size());
		WarnUtil.postWarn("test-warn", "disk full & slow");
		assertEquals(1, gateway.received.size());
		assertArrayEquals(new String[] { "13800000001", "disk full & slow" }, gateway.received.get(0));
		for (int i = 0; i < 4; i++) {
			WarnUtil.postWarn("test-warn", "again");
		}
		assertEquals(1, gateway.received.size());
	}

	@Test
	void alertReachesEveryAlertNumber() {
		gateway.received.clear();
		for (int i = 0; i < 4; i++) {
			WarnUtil.postAlert("test-alert", "sgs down");
		}
		assertEquals(3, gateway.received.size());
		for (int i = 0; i < 3; i++) {
			assertArrayEquals(new String[] { WarnUtil.alertMobiles[i], "sgs down" }, gateway.received.get(i));
		}
	}
}
