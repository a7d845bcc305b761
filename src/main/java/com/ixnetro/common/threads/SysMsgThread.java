/*
 * Runnable that waits three seconds and then delivers one message to each recipient id in params
 * through SignalCmdUtil. msgType chooses the call. For 0, each user gets a personal message,
 * tagged with that recipient's id from msgMap. For 1, each rid gets its own "lc_stat" broadcast
 * notify. For 2 and 3, each recipient gets a plain sendMsg. Any other msgType sends nothing. Every
 * recipient string goes through Long.parseLong, so a non-numeric entry throws and is logged like
 * any other failure; nothing is rethrown.
 */
package com.ixnetro.common.threads;

import com.ixnetro.common.rudp.RudpCmdDefine;
import com.ixnetro.common.signal.SignalCmdUtil;
import com.ixnetro.common.signal.bean.CommonNotify;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 系统消息发送
 *
 */
public class SysMsgThread implements Runnable {
	private static Logger logger = LoggerFactory.getLogger(SysMsgThread.class);
	/**
	 * 消息发送者
	 */
	private long uid;
	/**
	 * 消息发送类型：0：个人消息，1：终端状态改变，2系统广播，3系统广播到用户
	 */
	private long msgType;
	/**
	 * 消息内容
	 */
	private String message;
	/**
	 * 发送的消息类型
	 */
	private String sendType;

	/**
	 * 接收者对应的消息id,key是接收者
	 */
	private Map<String,Long> msgMap;
	
	/*
	 * 接收者的uid或rid
	 */
	private String[] params;

    public SysMsgThread(long uid, long msgType, String message, String[] params, String sendType,
            Map<String, Long> msgMap) {
        this.uid = uid;
        this.msgType = msgType;
        this.message = message;
        this.params = params;
        this.sendType = sendType;
        this.msgMap = msgMap;
    }

    @Override
    public void run() {
        try {
            // 等待3秒发送通知
            Thread.sleep(3000);
            // Any failure ends the loop, so recipients after the failing one get nothing. The
            // failure is logged with its stack trace.
            try {
                if (msgType == 0) {
                    for (String val : params) {
                        // When msgMap is null, every recipient is sent message id 0. Otherwise the
                        // id is looked up by the recipient string exactly as it appears in params.
                        long msgId = 0;
                        if (msgMap != null) {
                            msgId = msgMap.get(val);
                        }
                        // 发对Uid
                        SignalCmdUtil.sendMsgByUMsgId(uid, 10000, Long.parseLong(val), message, sendType,msgId);
                    }
                }

                if (msgType == 1) {
                    for (String val : params) {

                        // A fresh CommonNotify is built for each rid, so no notify state carries
                        // over between recipients; the same message text goes to all of them.
                        StringBuilder notifyinfo = new StringBuilder();
                        CommonNotify notify = new CommonNotify();
                        notify.setNotifyCmd(String.valueOf(RudpCmdDefine.cmd_type_broadcast));// 一般通知
                        notify.setNotifyType("lc_stat");
                        notifyinfo.append(message);
                        notify.setUid(10000);
                        notify.setNotifyText(notifyinfo.toString());
                        notify.setToRid(Long.parseLong(val));
                        SignalCmdUtil.sendNofity(notify);
                    }
                }

                // 一般消息
                if (msgType == 2) {
                    // msgType 2 and msgType 3 make identical calls; only the constant checked
                    // differs.
                    for (String val : params) {
                        SignalCmdUtil.sendMsg(10000, Long.parseLong(val), message, sendType);
                    }

                }

                // 系统广播
                if (msgType == 3) {
                    for (String val : params) {
                        SignalCmdUtil.sendMsg(10000, Long.parseLong(val), message, sendType);
                    }
                }
            } catch (Exception ee) {
                logger.error(ee.getMessage(), ee);
            }
        } catch (Exception e) {
            logger.error("发送消息失败>>>>>>" + e.getMessage(), e);
        }
    }
}
