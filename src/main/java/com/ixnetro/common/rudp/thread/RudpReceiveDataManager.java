/*
 * Sweeps received-transaction state every 10 seconds in an endless loop. Each sweep removes any
 * transaction created five or more minutes ago through RudpDataUtil.removeTransData, whether or
 * not all its blocks arrived. It iterates over the map from getTransCloneData and removes entries
 * by each transaction's string key.
 */
package com.ixnetro.common.rudp.thread;

import com.ixnetro.common.rudp.RudpDataUtil;
import com.ixnetro.common.rudp.RudpTransData;

import java.util.HashMap;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RudpReceiveDataManager extends Thread {

	private static transient Logger logger = LoggerFactory
			.getLogger(RudpReceiveDataManager.class);

	@Override
	public void run() {
		while (true) {
			try {
				/*
				 * 删除过期事务数据
				 */
				HashMap<String, RudpTransData> cloneTransData = RudpDataUtil
						.getTransCloneData();
				long curTime = System.currentTimeMillis();

				Iterator<RudpTransData> iter = cloneTransData.values()
						.iterator();
				while (iter.hasNext()) {
					try {
						RudpTransData transdata = iter.next();
						// 5 * 60 * 1000 is 300,000 ms. A transaction created at 0 is removed by
						// the first sweep at or after 300,000, so it can remain up to about 10
						// seconds longer.
						if (curTime - transdata.createTime >= 5 * 60 * 1000) {
							// Incomplete multi-block transactions are logged with their expected
							// and received counts before removal.
							if (transdata.blockNum > 1
									&& transdata.blockNum != transdata.receiveNum) {
								logger.info("多包状态"+transdata.blockNum+","+transdata.receiveNum);
							}
							RudpDataUtil.removeTransData(transdata
									.getStringTrans());
							logger.info("成功移除过期接受数据"
									+ transdata.getStringTrans());
						}
					} catch (Exception e) {
						logger.error("移除过期接收数据出错", e);
					}
				}
				if (!RudpDataUtil.transDataCont.isEmpty())
					logger.info(",数据对象"
							+ RudpDataUtil.transDataCont.size());
				// If any step above throws, the outer catch skips this sleep and the next sweep
				// starts immediately.
				sleep(10000);
			} catch (Exception e) {
				logger.error("处理接受接收数据出错", e);
			}
		}
	}

}
