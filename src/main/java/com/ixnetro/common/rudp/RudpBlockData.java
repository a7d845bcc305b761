/*
 * One RUDP block, either a data block (msgType 0) or an acknowledgement (msgType 1), with its
 * addressing, timing and resend counters. Its block key, packet bytes and transaction string are
 * each built on first request and then cached in fields.
 */
package com.ixnetro.common.rudp;

import java.net.SocketAddress;

/**
 * rudp 数据块项
 */
public class RudpBlockData {

	/**
	 * 数据块类型: 0 正常数据块 1 确认数据块；
	 */
	public int msgType=0;
	/**
	 * 数据块id
	 */
	public int blockId;
	/**
	 * 交互id
	 */
	public byte[] transId;
	/**
	 * 目的地址
	 */
	public SocketAddress desAddress;
	/**
	 * 生存周期:秒
	 */
	public int lifeTime = 5;
	/**
	 * 重发间隔时间 单位：毫秒
	 */
	public int interTime = 500;

	/**
	 * 首次更新时间
	 */
	public long firstTime = 0;
	/**
	 * 最近更新时间
	 */
	public long lastTime = 0;
	/**
	 * 数据块总数
	 */
	public int blockNum;
	/**
	 * 本数据块的数据有效长度
	 */
	public int blockLen;
	/**
	 * 数据
	 */
	public byte[] blockData;
	/** 已发送次数 */
	public int resendNums = 0;
	
	/**
	 * Cached result of toPocketArray.
	 */
	public byte[] pocketArray =null;
	
	public String blockKey=null;
	
	private String strTransId=null;

	public RudpBlockData() {
	}

	/**
	 * Builds the acknowledgement for a received block; it shares, not copies, the transId array.
	 */
	public RudpBlockData(RudpBlockData blockData) {
		this.msgType = 1;
		this.blockId = blockData.blockId;
		this.transId = blockData.transId;
	}

	public RudpBlockData(int inblockId , byte[] intransId,  int inlifeTime
			, int inblockNum, int inblockLen, byte[] inblockData) {
		this.msgType = 0;
		this.blockId = inblockId;
		this.transId = intransId;
		this.lifeTime =inlifeTime;
		this.blockNum = inblockNum;
		this.blockLen = inblockLen;
		this.blockData= inblockData;
	}
	
	
	/**
	 *  数据块的key
	 */
	public String getBlockKey() {
		//和客户端的交互id
		if(this.blockKey ==null) {
			// Key is the transId string from transIdStr plus the blockId, for example "1--2-7"; it
			// is cached, so later changes to transId or blockId are not reflected.
			StringBuilder keybd  = new StringBuilder ();
			for(int tt=0; tt< transId.length; ++tt) {
				keybd.append(transId[tt]).append("-");
			}
			keybd.append(this.blockId);
			this.blockKey = keybd.toString();
		}
		return  this.blockKey;
	}
	
	
	
	public byte[] toPocketArray() {
		if(this.pocketArray ==null) {
			if(this.msgType==0) {
				// The packet is marshalled once by msgType and then reused, so field changes after
				// the first call do not alter it.
				this.pocketArray = RudpDataUtil.marshalBlockData(this);
			} else {
				this.pocketArray = RudpDataUtil.marshalAckData(this);
			}
		}
		return this.pocketArray;
	}
	
	
	public String getStringTrans() {
		if(this.strTransId ==null) {
			this.strTransId = ProtocolUtil.transIdStr( this.transId );
		}
		return  this.strTransId;
	}

}
