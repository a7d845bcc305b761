/*
 * Blocking-socket counterpart of the NIO receive loop. It reads datagrams forever from the server
 * DatagramSocket into fresh 1024-byte packets. Each non-empty packet that has a sender address is
 * dispatched to a shared 500-thread pool as an RudpReceiveThread, and receive errors are logged
 * without stopping the loop.
 */
package com.ixnetro.common.rudp.thread;

import com.ixnetro.common.rudp.RudpDataUtil;

import java.net.DatagramPacket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RudpReceiveManager extends Thread {

	private static transient Logger logger = LoggerFactory
			.getLogger(RudpReceiveManager.class);
	/**
	 * A fixed pool has an unbounded queue, so bursts wait in the queue instead of being dropped as
	 * in the NIO manager.
	 */
	public static ExecutorService receivExec = Executors.newFixedThreadPool(500);

	public void run() {

		while (true) {
			try {
				/*
				 * 接收数据
				 */
				long startTime = System.currentTimeMillis();
				// A new buffer per packet is needed because the worker reads packet.getData()
				// later on another thread; a shared buffer would be overwritten by the next
				// receive.
				byte[] buffer = new byte[1024];
				DatagramPacket packet = new DatagramPacket(buffer,
						buffer.length);
				long midtime = System.currentTimeMillis() - startTime;
				try {
					RudpDataUtil.getServerSocket().receive(packet);
				} catch (Exception e) {
					logger.error("报文接收失败", e);
					continue;
				}
				/*
				 * 报文数据的处理
				 */
				if (packet.getLength() > 0) {
					if (packet.getAddress() != null) {
						receivExec
								.execute(new RudpReceiveThread(packet));
						long costtime = System.currentTimeMillis()
								- startTime;
						// The threshold here is 50 ms, compared with 10 ms in the NIO loop.
						if (costtime > 50)
							logger.error("!!!!!!!!!!!!接收数据出错:" + costtime
									+ "," + midtime);

					}

					else
						logger.error("对端地址为空");
				} else
					logger.error("数据为空");
			} catch (Exception e) {
				logger.error("单个报文处理失败", e);
			}
		}
	}

}
