/*
 * Handles one DatagramPacket from the blocking receive loop by unmarshalling its bytes into a
 * block. For a request block (type 0), it acks the sender, merges the block into its transaction,
 * and queues the transaction for business processing once all declared blocks are present. Any
 * other type is treated as an acknowledgement: the pending sent block with the same key in
 * sendDataCont gets lifeTime -1, and an unknown key is only logged.
 */
package com.ixnetro.common.rudp.thread;

import com.ixnetro.common.rudp.RudpBlockData;
import com.ixnetro.common.rudp.RudpDataUtil;
import com.ixnetro.common.rudp.RudpMonitorUtil;
import com.ixnetro.common.rudp.RudpTransData;

import java.net.DatagramPacket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("unused")
public class RudpReceiveThread implements Runnable {

	private static transient Logger logger = LoggerFactory
			.getLogger(RudpReceiveThread.class);

	private DatagramPacket packet;

	public RudpReceiveThread(DatagramPacket packet) {
		this.packet = packet;
	}

	@Override
	public void run()  {
		long startTime = System.currentTimeMillis();
		int msgtype = 1;
		if (RudpMonitorUtil.monitorFlag)
			RudpMonitorUtil.startReceiveThread();
		try {
			/**
			 * 报文数据转换
			 */
			byte bt[] = packet.getData();
			RudpBlockData blockData = RudpDataUtil.unmarshalBlockData(bt);
			long step1 = System.currentTimeMillis() - startTime;
			/*
			 * 报文为请求报文
			 */
			if (blockData.msgType == 0) {
				if (RudpMonitorUtil.monitorFlag)
				msgtype = 0;
				if (msgtype != 1)
				RudpMonitorUtil.startTrans(blockData.getStringTrans(),
						startTime);
				/*
				 * 发送ACK报文
				 */
				try {
					// The ack is sent before reassembly, so the sender is acknowledged even when
					// assembly fails.
					RudpBlockData ackData = new RudpBlockData(blockData);
					ackData.desAddress = packet.getSocketAddress();
					RudpDataUtil.sendAckPacket(ackData);
				} catch (Exception e) {
					logger.error("发送ACK报文失败" + blockData.getBlockKey() + "-"
							+ packet.getSocketAddress().toString(), e);
				}
				long step2 = System.currentTimeMillis() - startTime;
				/*
				 * 报文分包数据的组装
				 */
				try {
					RudpTransData transData = RudpDataUtil
							.assembleData(blockData);
					// The transaction is complete once the stored block list reaches the declared
					// block count.
					if (transData.blockNum == transData.blockList.size()) {
						if (RudpMonitorUtil.monitorFlag)
						RudpMonitorUtil.endTrans(transData.getStringTrans(),
								System.currentTimeMillis());

						transData.indicated = true;
						// RudpBusiThread later sends its ack reply to this address.
						transData.remoteAddr = packet.getSocketAddress();
						RudpDataUtil.addBusiQueue(transData);
					} else {
						logger.info("多宝处理，总共" + transData.blockNum + ",已收到"
								+ transData.receiveNum + ","
								+ blockData.getStringTrans()
								+ blockData.blockId);
					}

				} catch (Exception e) {
					logger.info("事务数据组装失败" + blockData.getBlockKey(), e);
				}
				long step3 = System.currentTimeMillis() - startTime;
				if (step3 > 10)
				logger.error("!!!!!!!!处理业务报文超时"+step3+","+step2+","+step1);
			}
			/*
			 * 报文ACK报文
			 */
			else {
				// An incoming ack is matched to the pending sent block by its block key.
				if (RudpDataUtil.sendDataCont.containsKey(blockData
						.getBlockKey())) {
					RudpBlockData sendData = RudpDataUtil.sendDataCont
							.get(blockData.getBlockKey());
					// The stored block stays in sendDataCont; only its lifeTime is changed to -1.
					sendData.lifeTime = -1;
					logger.info("有效的ACK的key" + blockData.getBlockKey());
				} else
					logger.error("接受到的ACK无效"+blockData.getStringTrans()
							+"-"
							+blockData.getBlockKey()
							+ packet.getAddress().getHostAddress());
			}

		} catch (Exception e) {
			logger.error("数据接收处理失败", e);
		}
		if (RudpMonitorUtil.monitorFlag){
			long costtime = System.currentTimeMillis() - startTime;
		RudpMonitorUtil.endReceiveThread(costtime, msgtype);}
	}

}
