/*
 * Processes a reassembled transaction that carries a reply from the peer. It rebuilds the payload,
 * decodes it into a parameter map, and accepts it only when the command type equals the ack type
 * that RudpBusiThread sets on outgoing replies. An accepted reply whose crypt-data value is
 * already a key in RudpDataUtil.synreqData is stored there under that value. All other accepted
 * replies go to the response service, if one is set, and nothing is sent back.
 */
package com.ixnetro.common.rudp.thread;

import com.ixnetro.common.rudp.ParseData;
import com.ixnetro.common.rudp.ProtocolUtil;
import com.ixnetro.common.rudp.RudpCmdDefine;
import com.ixnetro.common.rudp.RudpDataUtil;
import com.ixnetro.common.rudp.RudpParamDefine;
import com.ixnetro.common.rudp.RudpResponseSrv;
import com.ixnetro.common.rudp.RudpTransData;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RudpResponseThread implements Runnable {

	private static transient Logger logger = LoggerFactory
			.getLogger(RudpResponseThread.class);
	private RudpTransData transData;
	private RudpResponseSrv srvResp;

	public RudpResponseThread(RudpResponseSrv inservice, RudpTransData indata) {
		transData = indata;
		srvResp = inservice;
	}

	@Override
	public void run() {
		long startTime = System.currentTimeMillis();
		// Stays null when decoding fails, which makes the check below skip all handling.
		HashMap<Integer, String> respObj = null;
		try {
			/*
			 * 业务数据组装
			 */
			ParseData respData = RudpDataUtil.assembelBusiData(transData);
			logger.error(transData.transId + "业务数据组装完成:"
					+ respData.toString());
			/*
			 * 业务数据转换
			 */
			try {
				respObj = ProtocolUtil.decodeMap(respData);
				logger.info("!!!!!!!!业务数据转换成功" + respObj.toString());
			} catch (Exception e) {
				logger.error("业务数据转换错误:" + respData.toString(), e);
			}
			/*
			 * 调用接收服务
			 */
			try {
				if (respObj != null
						&& respObj.containsKey(RudpParamDefine.cmd_param_cmd_type)
						&& respObj.get(
								RudpParamDefine.cmd_param_cmd_type).equals(
								String.valueOf(RudpCmdDefine.cmd_type_ack))) {
					// When the crypt-data value is absent or is not a key in synreqData, the reply
					// takes the callback path.
					if (!respObj
							.containsKey(RudpParamDefine.cmd_param_crypt_data)||!RudpDataUtil.synreqData.containsKey(respObj
									.get(RudpParamDefine.cmd_param_crypt_data))) {
						// With no response service, unmatched replies are dropped silently.
						if (srvResp != null)
							srvResp.doResponse(respObj);
					} else {
						// Overwrites the entry already under that key with the decoded reply, so
						// this reply is read from synreqData instead of passing through srvResp.
						RudpDataUtil.synreqData.put(respObj
								.get(RudpParamDefine.cmd_param_crypt_data), respObj);
					}
				}
			} catch (Exception e) {
				logger.error("调用接收服务错误" + respObj.toString(), e);
			}
		} catch (Exception e) {
			logger.error(transData.transId + "业务数据组装错误", e);
		}
	}
}
