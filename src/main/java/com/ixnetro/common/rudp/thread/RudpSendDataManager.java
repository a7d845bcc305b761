package com.ixnetro.common.rudp.thread;

import com.ixnetro.common.rudp.RudpBlockData;
import com.ixnetro.common.rudp.RudpDataUtil;
import com.ixnetro.common.rudp.RudpMonitorUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Walks the resend list every 100 ms: acknowledged blocks (lifeTime below 0) and blocks older
 * than lifeTime seconds are dropped, blocks not sent for interTime ms are sent again.
 */
public class RudpSendDataManager extends Thread {

	private static transient Logger logger = LoggerFactory
			.getLogger(RudpSendDataManager.class);

	@Override
	public void run() {
		while (true) {
			try {
				HashMap<String, RudpBlockData> cloneSendData = RudpDataUtil
						.getResendDate();
				long curTime = System.currentTimeMillis();

				Iterator<RudpBlockData> iter = cloneSendData.values()
						.iterator();
				while (iter.hasNext()) {
					try {
						RudpBlockData blockData = iter.next();
						// firstTime is set just after the block is listed, before its first send
						if (blockData.firstTime == 0) {
							continue;
						}
						if (blockData.lifeTime < 0) {
							// 已收到ACK
							RudpDataUtil.delResendData(blockData.getBlockKey());
						} else if (curTime - blockData.firstTime >= blockData.lifeTime * 1000L) {
							// 超过生存周期,丢弃
							RudpDataUtil.delResendData(blockData.getBlockKey());
							if (RudpMonitorUtil.monitorFlag) {
								RudpMonitorUtil.expireBlock();
							}
							logger.info("移除过期发送数据" + blockData.getBlockKey()
									+ ",重发次数" + blockData.resendNums);
						} else if (curTime - blockData.lastTime >= blockData.interTime) {
							// 重发
							RudpDataUtil.sendBlockData(blockData);
							blockData.lastTime = curTime;
							blockData.resendNums++;
							if (RudpMonitorUtil.monitorFlag) {
								RudpMonitorUtil.resendBlock();
							}
						}
					} catch (Exception e) {
						logger.error("处理发送数据出错", e);
					}
				}
				sleep(100);
			} catch (Exception e) {
				logger.error("处理发送数据出错", e);
			}
		}
	}

}
