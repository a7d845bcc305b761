package com.ixnetro.common.rudp;

import java.util.HashMap;

/**
 * rudp的实际业务接口
 * 
 *
 */
public interface RudpBusiSrv {

	/**
	 * 业务实际处理方法
	 * 
	 * @param requestMap  客户端请求的数据map
	 * @return  返回map
	 * 
	 */
	public HashMap<Integer,String> doBusi(HashMap<Integer,String> requestMap)throws Exception;
	
}
