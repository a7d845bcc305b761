package com.ixnetro.common.rudp;

import java.util.HashMap;

/**
 * REUDP的响应方向处理回调接口
 *
 */
public interface RudpResponseSrv {
    /**
     * 处理UDP请求
     * @param data
     * @throws Exception
     */
    public HashMap<Integer, String> doResponse(HashMap<Integer, String> data) throws Exception;
}
