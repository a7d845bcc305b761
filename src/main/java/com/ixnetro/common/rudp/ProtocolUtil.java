/*
 * Encodes and decodes a compact binary format for integer-keyed maps carried over RUDP. Sizes and
 * keys use a variable length form: one byte for values under 255, or a -1 marker followed by four
 * big-endian bytes. decodeSize reads that form from a ParseData and moves its cursor, and the map
 * decoders call it repeatedly on the same ParseData so each field starts where the last ended.
 * encodeMap writes the same layout that decodeMap and decodeCallbakData read back.
 */
package com.ixnetro.common.rudp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProtocolUtil {

	private static transient Logger logger = LoggerFactory.getLogger(ProtocolUtil.class);
	/**
	 * 整数转换成3字节有符号数
	 * @param iSource
	 * @return
	 */
	public static byte[] int2sizebyte(int iSource) {
		// Keeps only the low 24 bits in big-endian order, so 0x012345 gives {0x01, 0x23, 0x45} and
		// any higher bits are dropped.
		byte[] intArray =new byte[3];
		intArray[0] = (byte) ((iSource >> 16) & 0xFF);
		intArray[1] = (byte) ((iSource >> 8) & 0xFF);
		intArray[2] = (byte) (iSource & 0xFF);
		return intArray;
	}
	
	/**
	 * 整数转换成字节数组 
	 * @param iSource
	 * @return
	 */
	public static byte[] int2byte(int iSource) {
		byte[] intArray ;
		// Values from 0 to 254 fit one byte; 255 cannot, because its byte 0xFF equals the -1
		// marker that decodeSize treats as the start of the long form. Negative values also take
		// this branch and keep only their low 8 bits.
		if( iSource<255 ) {
			intArray =new byte[1];
			intArray[0] = (byte) (iSource & 0xFF);
		}else {
			intArray =new byte[5];
			// Long form: 300 becomes {-1, 0, 0, 1, 44}, five bytes in all.
			intArray[0] = -1;
			intArray[1] = (byte) ((iSource >> 24) & 0xFF);
			intArray[2] = (byte) ((iSource >> 16) & 0xFF);
			intArray[3] = (byte) ((iSource >> 8) & 0xFF);
			intArray[4] = (byte) (iSource & 0xFF);
		}
		return intArray;
	}
	

	/**
	 * Reads an unsigned single byte or a big-endian four-byte int; any other array length returns
	 * -9999.
	 */
	public static int byte2int( byte[] inbytes ) {
		int val = 0;
		if(inbytes.length==1) {
		    val=(inbytes[0] & 0xFF) ;
		} else if(inbytes.length==4) {
			int tmp = (0xFF & inbytes[0]) << 24;   
			val |= tmp;
			tmp = (0xFF & inbytes[1]) << 16;
		    val |= tmp;
		    tmp = (0xFF & inbytes[2]) << 8;
		    val |= tmp;
		    tmp = (0xFF & inbytes[3]);
		    val |= tmp;
		} else {
			val = -9999;
		}
		return val;
		
	}
	
	/**
	 * 从数据包中梯度解析整形大小,并滑动开始指针
	 * @param parseData 包含数据和开始指针的对象
	 * @return
	 */
	public static int decodeSize(ParseData parseData) {
		// Reads at startPos and advances past what it consumed: {5} gives 5 and moves the cursor
		// by 1, while {-1, 0, 0, 1, 44} gives 300 and moves it by 5.
		int dataSize = 0;
		// 标记字节-1后跟4字节长度
		if(parseData.dataArray[parseData.startPos] == -1){
			byte[] tmpByteArray = new byte[4];
			//跳过标记字节
			parseData.startPos++;
			System.arraycopy(parseData.dataArray, parseData.startPos,
					tmpByteArray, 0, 4);
			dataSize = ProtocolUtil.byte2int(tmpByteArray);
			parseData.startPos += 4;
		}else{
			//数据长度1字节
			byte sizeData =parseData.dataArray[parseData.startPos];
			dataSize =  sizeData &0xFF;
			parseData.startPos++;
		}
		return dataSize;
	}	
	
	/**
	 * 从数据包中获取参数map信息
	 * @param parseData 包含数据和开始指针的对象
	 * @return
	 */
	public static HashMap<Integer,String> decodeMap(ParseData parseData) {
		HashMap<Integer,String> resMap =null;
		try {
			logger.info("##ProtocolUtil decodeMap:dataLenth"+  parseData.dataArray.length+";"+ parseData.startPos);
			//多个keyval 键值对
			int kvSize = decodeSize(parseData);
			logger
			.info("##ProtocolUtil decodeMap:kvsize "+kvSize);
			// A count of zero, or an exception outside the loop, leaves the result null rather
			// than an empty map.
			if(kvSize>0) {
				resMap = new HashMap<Integer,String> ();
				byte[] valArray;
				for(int vi=0; vi<kvSize;++vi ){ 
					try {
						int key = decodeSize( parseData );
						int valSize= decodeSize( parseData );
						String strVal="";
						if(valSize>0) {
							valArray = new byte[valSize];
							System.arraycopy( parseData.dataArray , parseData.startPos, valArray, 0, valSize);
							strVal = new String(valArray, "UTF-8");
							 parseData.startPos += valSize;
						}
						resMap.put( key, strVal);
						 
					} catch(Exception e) {
						// 数据不足或长度错误，整个map作废
						logger.error("!!ProtocolUtil decode mapkv error",e);
						// Any entry that fails, for example from running past the array end,
						// discards every entry read so far and returns null.
						resMap = null;
						break;
					}
					
				}
			}
		} catch(Exception e) {
				logger.error("!!ProtocolUtil decode mapkv error",e);
		}
		return resMap;
	}
	
	
	/**
	 * 对参数列表进行编码
	 * @param paramsMap 参数列表
	 * @return
	 */
	public static byte[] encodeMap(HashMap<Integer,String> paramsMap) {
		// Works in two passes: first each entry is encoded into its own key, length, value array
		// while totalLen is summed, then all arrays are copied after the count into one buffer of
		// exactly that size.
		int kvSize=paramsMap.size();
		ArrayList<ParseData> paramList = new ArrayList<ParseData>(kvSize);		
		byte[] kvByte =ProtocolUtil.int2byte( kvSize );
		int totalLen = kvByte.length;
		Iterator<Integer> iter = paramsMap.keySet().iterator(); 
		while(iter.hasNext()) {
			try {
				Integer key = iter.next();
				byte[] keyByte = int2byte( key );
				int keySize= keyByte.length;
				int sumSize = keySize;
				String paramstr = "";
				// A null value is written as an empty string, which decodeMap returns as "" under
				// the same key.
				if(paramsMap.get(key)!=null) paramstr =paramsMap.get(key); 
				byte[] paramsVal = paramstr.getBytes("UTF-8");
				int paramSize =  paramsVal.length;
				sumSize += paramSize;
				//编码大小
				byte[] paramSizeByte = int2byte( paramSize );
				int paramSizeSize = paramSizeByte.length;
				sumSize += paramSizeSize;
				// key+valsize+val
				byte[] paramByte =new byte[sumSize];
				System.arraycopy( keyByte,0, paramByte,0, keySize);
				System.arraycopy( paramSizeByte,0, paramByte, keySize, paramSizeSize);
				// For key 1 and value "ab" this entry is {1, 2, 'a', 'b'}; with the count byte the
				// whole map is 5 bytes.
				System.arraycopy( paramsVal,0, paramByte,keySize+paramSizeSize,paramSize);
				ParseData oneData = new ParseData(paramByte);
				paramList.add( oneData );
				totalLen += sumSize;
				
			} catch(Exception e) {
				logger.error("!!ProtocolUtil encodeMap error"+e);
			}
		}
		byte[] mapbytes = new byte[totalLen];
		System.arraycopy( kvByte,0, mapbytes,0, kvByte.length);
		int ipos = kvByte.length;
		Iterator<ParseData> iter1 = paramList.iterator(); 
		while(iter1.hasNext()) {
			byte[] onebytes=  iter1.next().dataArray;
			System.arraycopy( onebytes,0, mapbytes,ipos, onebytes.length);
			ipos += onebytes.length;
		}
		return mapbytes;
	}
	
	
	 
	/**
	 * 解析回调函数参数map
	 * @param cbdata 包含数据和开始指针的对象
	 * @param debuginfo 是否输出调试日志
	 * @return
	 */
	public static  HashMap<Integer,ParseData> decodeCallbakData( ParseData cbdata
			,boolean debuginfo
			) {
		// Same layout as decodeMap, but each value stays as raw bytes wrapped in a new ParseData
		// whose cursor starts at 0, and a zero-length value is stored as null.
		HashMap<Integer,ParseData> resMap =null;
		if(debuginfo) logger.debug("##ProtocolUtil parseCallbakData:dataLenth"+  cbdata.dataArray.length+";"+ cbdata.toString() );
		int kvSize = decodeSize(cbdata );
		//多个keyval 键值对
		if(kvSize>0) {
			resMap = new HashMap<Integer,ParseData> ();
			byte[] valArray;
			for(int vi=0; vi<kvSize;++vi ){
				try {
					int key = decodeSize(cbdata  );
					int valSize= decodeSize(cbdata );
					if(valSize>0) {
						 valArray =new byte[valSize];
						System.arraycopy( cbdata.dataArray , cbdata.startPos, valArray, 0, valSize);
						cbdata.startPos += valSize;
						ParseData paramdata = new ParseData(valArray);
						resMap.put(key, paramdata) ;
						if(debuginfo) logger.debug("##ProtocolUtil decode mapkv: key"+key+";valsize-"+valSize+"");
					}else {
						resMap.put(key, null) ;
						if(debuginfo) logger.debug("##ProtocolUtil decode mapkv: key"+key+";val-null");
					}
				}  catch(Exception e) {
						logger.error("!!ProtocolUtil decode mapkv error"+e.toString() );				
						// Unlike decodeMap, a failed entry stops the loop but keeps the entries
						// already decoded.
						break;
				}
			}
	   }
		return resMap;
	}
	
	
	/**
	 * Each byte is written as a signed decimal followed by '-', so {1, -2} gives "1--2-".
	 */
	public static String transIdStr(byte[] transId) {
		//transidstr
		StringBuilder traninfo = new StringBuilder();
		for(int tt=0; tt< transId.length; ++tt) {
			traninfo.append(transId[tt]).append("-");
		}
		return traninfo.toString();
	}
	
}
