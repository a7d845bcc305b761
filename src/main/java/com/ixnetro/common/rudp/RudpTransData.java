/*
 * Holds the state of one rudp transaction: its raw id, the expected block count and the block
 * list, the destination address and fd, receive progress, and timing values. The constructor
 * stamps createTime from DateUtil. getStringTrans converts the raw id with ProtocolUtil on first
 * use and caches the result. All fields are public and unsynchronized, so callers coordinate any
 * access from several threads.
 */
package com.ixnetro.common.rudp;

import com.ixnetro.common.util.DateUtil;

import java.net.SocketAddress;
import java.util.ArrayList;

/**
 * rudp事务数据
 *
 */
public class RudpTransData {
	/**
	 * trans的原始定义
	 */
	public byte[] transId;
	/**
	 * 是否是返回事务
	 */
	public boolean outgoing;
	/**
	 * 块列表
	 */
	public ArrayList<RudpBlockData>	blockList;
	/**
	 * 最大块个数
	 */
	public int blockNum = 0;
	/**
	 * 是否记录，此时数据需要直接转发给内层APP
	 */
	public boolean indicated = false;
	/**
	 * 发送此块目的地址
	 */
	public SocketAddress remoteAddr;
	/**
	 * 双向通道的路由fd
	 */
	public int fd;
	/**
	 * 待接收数据长度
	 */
	public int dataLength = 0;
	/**
	 * 接收长度
	 */
	public int receiveNum = 0;	
	/**
	 * 块在trans中的生命周期时间
	 */
	public int lifeTime;	
	/**
	 * 块的生成时间主点，以此为初始点计算传输数据块的经历时间
	 */
	public long createTime;
	/**
	 * 块当前状态的经历时间，
	 */
	public long retransTime;
	/**
	 * 定时器监测时间间隔
	 */
	public int interval;
	/**
	 * 字符串事务id
	 */
	private String strTransId = null;
	/**
	 * 构造方法
	 * @param intransId
	 * @param inblockNum
	 * @param inlifeTime
	 */
	public RudpTransData(byte[] intransId, int inblockNum, int inlifeTime) {
		transId = intransId;
		blockNum = inblockNum;
		createTime = DateUtil.getCalendarCurrentTimeInMillis();
		lifeTime = inlifeTime;
		// blockNum only sizes the list's initial capacity; the list starts empty and is not
		// limited to blockNum entries.
		blockList = new ArrayList<RudpBlockData>(blockNum);
	}
	/**
	 * 获取字符串的事物
	 * @return
	 */
	public String getStringTrans() {
		// The string is built once and cached, so assigning a new transId afterwards does not
		// change what this returns.
		if(strTransId==null) {
			strTransId = ProtocolUtil.transIdStr(transId);
		}
		return strTransId;
	}
}
