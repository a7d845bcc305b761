/*
 * Handles one fully reassembled inbound request on a worker thread. It rebuilds the business
 * payload from the transaction's blocks and decodes it into a map of integer parameter codes to
 * string values. It then passes that map to the injected business service, or answers busy without
 * calling the service when the transaction waited a second or more before this thread started. Any
 * response map that results is stamped as an acknowledgement command and sent back asynchronously
 * to the transaction's remote address. Monitoring hooks record thread start, call, expiry or
 * success, and the elapsed time.
 */
package com.ixnetro.common.rudp.thread;

import com.ixnetro.common.rudp.ParseData;
import com.ixnetro.common.rudp.ProtocolUtil;
import com.ixnetro.common.rudp.RudpBusiSrv;
import com.ixnetro.common.rudp.RudpCmdDefine;
import com.ixnetro.common.rudp.RudpDataUtil;
import com.ixnetro.common.rudp.RudpMonitorUtil;
import com.ixnetro.common.rudp.RudpParamDefine;
import com.ixnetro.common.rudp.RudpTransData;
import com.ixnetro.common.rudp.SendResultEnum;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("unused")
public class RudpBusiThread implements Runnable {
	private static transient Logger logger = LoggerFactory.getLogger(RudpBusiThread.class);

	private RudpTransData transData;
	private RudpBusiSrv srvBusi;

	public RudpBusiThread(RudpBusiSrv insrv, RudpTransData indata) {
		transData = indata;
		srvBusi = insrv;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Captured once and reused for both the one-second expiry check against the transaction's
		// creation time and the total duration reported at the end.
		long startTime = System.currentTimeMillis();
		RudpMonitorUtil.startBusiThread();
		if (RudpMonitorUtil.monitorFlag)
			RudpMonitorUtil.callTrans(transData.getStringTrans(),
					startTime);
		// respObj stays null unless a reply is built, and a null respObj at the end means nothing
		// is sent back, for example when the decoded map has no command type.
		HashMap<Integer, String> reqObj = null;
		HashMap<Integer, String> respObj = null;
		try {
			/*
			 * 业务数据组装
			 */
			ParseData busiData = RudpDataUtil.assembelBusiData(transData);
			logger.debug(transData.transId + "业务数据组装完成:"
					+ busiData.toString());
			/*
			 * 业务数据转换
			 */
			try {
				reqObj = ProtocolUtil.decodeMap(busiData);
				logger.info("!!!!!!!!业务数据转换成功" + reqObj.toString());
			} catch (Exception e) {
				logger.error("业务数据转换错误:" + busiData.toString(), e);
				// A decode failure still produces a reply that carries only the invalid-message
				// result code, so the peer gets an answer.
				respObj = new HashMap<Integer, String>();
				respObj.put(RudpParamDefine.cmd_param_code,
						SendResultEnum.BILL_ERR_INVALID_MESSAGE.value());
			}
			/*
			 * 超时数据处理
			 */
			if (startTime - transData.createTime >= 1000) {
				try {
					if (RudpMonitorUtil.monitorFlag)
						RudpMonitorUtil.expireTrans(
								transData.getStringTrans(),
								System.currentTimeMillis());
					// A request that failed to decode keeps its invalid-message reply.
					if (reqObj != null) {
						// The decoded request map itself becomes the reply, so the response echoes
						// every request parameter with only the result code overwritten.
						respObj = reqObj;
						respObj.put(RudpParamDefine.cmd_param_code,
								SendResultEnum.BILL_ERR_GIFT_SRV_BUSY.value());
					}
				} catch (Exception e) {
					logger.error(transData.transId + "处理超时错误", e);
				}
			} else
			/*
			 * 调用计费服务
			 */
			{
				try {
					if (reqObj != null
							&& reqObj.containsKey(RudpParamDefine.cmd_param_cmd_type)) {
						// Only a map that has a command type reaches the service, and the map it
						// returns becomes the reply unchanged.
						respObj = srvBusi.doBusi(reqObj);
						if (RudpMonitorUtil.monitorFlag)
							RudpMonitorUtil.callokTrans(
									transData.getStringTrans(),
									System.currentTimeMillis());
					}
				} catch (Exception e) {
					logger.error("调用计费服务错误错误" + reqObj.toString(), e);
					// On a service failure the request map is echoed back with the out-of-service
					// result code.
					respObj = reqObj;
					respObj.put(RudpParamDefine.cmd_param_code,
							SendResultEnum.BILL_ERR_OUT_OF_SERVICE.value());
				}
			}
		} catch (Exception e) {
			// If assembling the blocks fails, this happens before any reply is built, so nothing
			// is sent for that transaction.
			logger.error(transData.transId + "业务数据组装错误", e);
		}

		/*
		 * 发送反馈数据
		 */
		try {
			if (respObj != null) {
				// Setting the command type to ack last overrides whatever type the echoed request
				// or the service reply carried; RudpResponseThread accepts only maps with this ack
				// type.
				respObj.put(RudpParamDefine.cmd_param_cmd_type,
						String.valueOf(RudpCmdDefine.cmd_type_ack));
				RudpDataUtil.sendDataAsyn(respObj, transData.remoteAddr,
						transData.getStringTrans());
			}
		} catch (Exception e) {
			logger.error(transData.transId + "发送反馈结果失败", e);
		}
		// Sits after both try blocks, so exceptions caught inside them do not skip reporting the
		// elapsed time.
		RudpMonitorUtil.endBusiThread(System.currentTimeMillis() - startTime);
	}

}
