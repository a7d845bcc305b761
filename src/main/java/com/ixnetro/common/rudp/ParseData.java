/*
 * Holds a byte array together with a read cursor, startPos, which ProtocolUtil's decode methods
 * advance as they consume bytes, so one instance can be passed through several decode calls in
 * sequence.
 */
package com.ixnetro.common.rudp;

/**
 * 解析后的数据
 * 
 *
 */
public class ParseData {

	/** 数据 */
	public byte []  dataArray;
	/** 数据开始位置 */
	public int   startPos;
	/**
	 *  构造方法
	 * @param bytedata 	数据
	 * 
	 */
	public ParseData(byte[] bytedata) {
		 dataArray = bytedata;
		 startPos =0;
	}
	/**
	 *  构造方法
	 * @param strdata 	数据
	 * 
	 */
	public ParseData(String strdata) {
		// String.getBytes() with no argument uses the platform default charset.
		dataArray = strdata.getBytes();
		startPos =0;
	}
	
	@Override
	public String toString() {
		StringBuilder res = new StringBuilder();
		for(int i=0; i<dataArray.length; ++i) {
			// Each byte is shown as index,signed value| so 0xFF appears as -1.
			res.append(i).append(",").append(dataArray[i]).append("|");
		}
		return res.toString();
	}
	

}
