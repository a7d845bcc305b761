/*
 * Runs an endless receive loop on the NIO server channel and hands each datagram to a bounded
 * worker pool as an RudpNioReceiveThread. Each iteration allocates a fresh buffer, so the loop
 * never reuses the buffer that a worker reads. Receive failures are logged and the loop continues.
 * When no datagram is returned, the loop sleeps 50 ms.
 */
package com.ixnetro.common.rudp.thread;

import com.ixnetro.common.rudp.RudpDataUtil;

import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RudpNioReceiveManager extends Thread {

	private static transient Logger logger = LoggerFactory
			.getLogger(RudpNioReceiveManager.class);
	public ExecutorService receivExec;

	public RudpNioReceiveManager() {
		BlockingQueue<Runnable> recvqueue = new ArrayBlockingQueue<Runnable>(
				800);
		// The pool runs 100 to 200 threads with an 800-slot queue. Once 200 threads are busy and
		// the queue is full, DiscardPolicy silently drops the new task, so that datagram is
		// neither acknowledged nor processed.
		receivExec = new ThreadPoolExecutor(100,
				200, 10L, TimeUnit.MINUTES,
				recvqueue, new ThreadPoolExecutor.DiscardPolicy());
	}

	public void run() {

		while (true) {
			try {
				/*
				 * 接收数据
				 */
				long startTime = System.currentTimeMillis();
				long midtime = System.currentTimeMillis() - startTime;
				SocketAddress srcAddress = null;
				// The channel silently discards any bytes of a datagram beyond these 1024.
				ByteBuffer buffer = ByteBuffer.allocate(1024);
				try {
					srcAddress = RudpDataUtil.getServerSocketNio().receive(
							buffer);
				} catch (Exception e) {
					logger.error("报文接收失败", e);
					continue;
				}
				/*
				 * 报文数据的处理
				 */
				if (srcAddress != null) {
					receivExec
							.execute(new RudpNioReceiveThread(srcAddress, buffer));
					long costtime = System.currentTimeMillis() - startTime;
					// Logs when the handoff took over 10 ms. midtime is taken right after
					// startTime, before the receive, so it is near zero.
					if (costtime > 10)
						logger.error("!!!!!!!!!!!!接收数据出错:" + costtime + ","
								+ midtime + ":" + srcAddress.toString());
				} else {
					// A null source address means no datagram was waiting, so the loop backs off
					// 50 ms instead of spinning.
					sleep(50);
				}
			} catch (Exception e) {
				logger.error("单个报文处理失败", e);
			}
		}
	}

}
