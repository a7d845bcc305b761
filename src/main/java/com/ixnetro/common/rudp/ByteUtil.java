package com.ixnetro.common.rudp;

public class ByteUtil {
	
	
	/**
	 * 字节数组转换成整形变量 小头字节序
	 * @param bytes 字节数组
	 * @param uselen  使用的字节数
	 * @return
	 */
	public static int byte2int(byte [] bytes,int uselen)
	{
		int myIntValue = 0;
		int mask=0xff;
		int temp=0;
		for(int i=0;i<uselen;i++) {
			temp = (bytes[i]&mask)<<(8*i);
			myIntValue |= temp;
		}
		return myIntValue;
	}
	 

	
	
	/**
	 * 整形变量转换成字节数组 小头字节序
	  * @param iSource 	原始整数
	 * @param iArrayLen 目的长度
	 * @return
	 */
	public static byte[] int2byte(int iSource, int iArrayLen)      
	 {    
		byte[] bLocalArr = new byte[iArrayLen]; 
	    for(int i=0;i<4 && i<iArrayLen;i++){
	    	bLocalArr[i]=(byte) ( (iSource>>8*i)& 0xFF );     
	    }
	    return bLocalArr;
	 }   
	

}
