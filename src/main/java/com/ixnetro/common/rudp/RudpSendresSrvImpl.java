/*
 * Spring service for RudpBusiSrv: when the map carries key 20 (cmd_param_crypt_data), that value
 * is used as the sequence id under which the whole map is passed to RudpDataUtil.putSendResponse.
 * It always returns null, and it logs any exception instead of rethrowing it.
 */
package com.ixnetro.common.rudp;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * RUDP上行的自定义处理
 *
 */
@Service
public class RudpSendresSrvImpl implements RudpBusiSrv {

    /**
     * 日志类
     */
    private static transient Logger logger = LoggerFactory.getLogger(RudpSendresSrvImpl.class);

    @Override
    public HashMap<Integer, String> doBusi(HashMap<Integer, String> params) throws Exception {
        try {
            if (params.containsKey(RudpParamDefine.cmd_param_crypt_data)) {
                String seqid = params.get(RudpParamDefine.cmd_param_crypt_data);
                RudpDataUtil.putSendResponse(seqid, params);
            }
        } catch (Exception e) {
            logger.error("处理上报信息异常" + params, e);
        }
        return null;
    }

}
