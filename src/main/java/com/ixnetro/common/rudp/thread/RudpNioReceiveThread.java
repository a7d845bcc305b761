/*
 * Processes one datagram received through the NIO channel. It copies the received bytes out of the
 * buffer, unmarshals them into a block, and branches on the block's message type. A request block
 * (type 0) is acknowledged to the sender at once and then merged into its transaction. When all
 * declared blocks have arrived, the transaction is marked complete, given the sender's address,
 * and queued for business processing. Any other type goes to the acknowledgement handler.
 */
package com.ixnetro.common.rudp.thread;

import com.ixnetro.common.rudp.RudpBlockData;
import com.ixnetro.common.rudp.RudpDataUtil;
import com.ixnetro.common.rudp.RudpMonitorUtil;
import com.ixnetro.common.rudp.RudpTransData;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("unused")
public class RudpNioReceiveThread implements Runnable {

	private static transient Logger logger = LoggerFactory
			.getLogger(RudpNioReceiveThread.class);
	SocketAddress srcAddress = null;
	ByteBuffer buffer = null;

	public RudpNioReceiveThread(SocketAddress insrcAddress, ByteBuffer inbuffer) {
		srcAddress = insrcAddress;
		buffer = inbuffer;
	}

	@Override
	public void run() {
		long startTime = System.currentTimeMillis();
		// Starts at 1 and becomes 0 only for request blocks, so endReceiveThread can tell request
		// handling from ack handling.
		int msgtype = 1;
		if (RudpMonitorUtil.monitorFlag)
			RudpMonitorUtil.startReceiveThread();
		try {
			// The manager leaves the buffer in write mode after receive, and flip sets the limit
			// to the bytes written. A 60-byte datagram therefore yields a 60-byte array, not a
			// 1024-byte one.
			buffer.flip();
			byte bt[] = new byte[buffer.limit()];
			buffer.get(bt);			
			buffer.clear();
			StringBuilder res = new StringBuilder();
			// Logs every byte as index,value| pairs at info level.
			for (int i = 0; i < bt.length; i++)
				res.append(i).append(",").append(bt[i]).append("|");
			logger.info("\n!!读取此次数据"+res.toString());
			/*
			 * 报文数据转换
			 */
			RudpBlockData blockData = RudpDataUtil.unmarshalBlockData(bt);

			long step1 = System.currentTimeMillis() - startTime;
			/*
			 * 报文为请求报文
			 */
			if (blockData.msgType == 0) {
				msgtype = 0;
				if (RudpMonitorUtil.monitorFlag)
					RudpMonitorUtil.startTrans(blockData.getStringTrans(),
							startTime);
				/*
				 * 发送ACK报文
				 */
				try {
					// The ack is built from the incoming block and sent before reassembly, so the
					// sender is acknowledged even when assembly below fails.
					RudpBlockData ackData = new RudpBlockData(blockData);
					ackData.desAddress = srcAddress;
					RudpDataUtil.sendAckPacket(ackData);
				} catch (Exception e) {
					logger.error("发送ACK报文失败" + blockData.getBlockKey() + "-"
							+ srcAddress.toString(), e);
				}
				long step2 = System.currentTimeMillis() - startTime;
				/*
				 * 报文分包数据的组装
				 */
				try {
					RudpTransData transData = RudpDataUtil.assembleData(blockData);
					// The transaction is complete once its stored block list reaches the declared
					// block count.
					if (transData.blockNum == transData.blockList.size()) {
						if (RudpMonitorUtil.monitorFlag)
							RudpMonitorUtil.endTrans(transData.getStringTrans(),
									System.currentTimeMillis());
						transData.indicated = true;
						// RudpBusiThread later sends its ack reply to the remote address set here.
						transData.remoteAddr = srcAddress;
						logger.info("!!!!!!!!数据包接受成功"+blockData.getStringTrans()+blockData.blockId);
						RudpDataUtil.addBusiQueue(transData);
					} else {
						logger.info("!!!!!!!!多包处理，总共" + transData.blockNum + ",已收到"
								+ transData.receiveNum + ","+blockData.getStringTrans()+blockData.blockId);
					}

				} catch (Exception e) {
					logger.info("事务数据组装失败" + blockData.getBlockKey(), e);
				}
				long step3 = System.currentTimeMillis() - startTime;
				// step1, step2 and step3 are cumulative times since start: after unmarshalling,
				// after the ack, and after assembly.
				if (step3 > 10)
					logger.error("!!!!!!!!处理业务报文超时" + step3 + "," + step2
							+ "," + step1);
			}
			/*
			 * 报文ACK报文
			 */
			else {
				// Every nonzero message type is handled as an acknowledgement.
				RudpDataUtil.receiveAckPacket(blockData);
			}

		} catch (Exception e) {
			logger.error("数据接收处理失败", e);
		}
		// Guarded by the same flag as startReceiveThread above, so start and end are reported
		// together.
		if (RudpMonitorUtil.monitorFlag) {
			long costtime = System.currentTimeMillis() - startTime;
			RudpMonitorUtil.endReceiveThread(costtime, msgtype);
		}
	}

}
