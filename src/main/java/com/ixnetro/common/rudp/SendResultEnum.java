/*
 * Result codes for a gift-sending call, each pairing a string code with a description: "0" means
 * success and 7001 to 7011 are errors, some with an empty description. value() returns the code
 * and desc() the text; no lookup from a code back to a constant is defined here.
 */
package com.ixnetro.common.rudp;

import java.io.Serializable;

/**
 * 产品赠送返回错误编码enum
 */
public enum SendResultEnum implements Serializable {
    //调用成功
    BILL_SUCCESS("0", "调用成功") 
    //异常情况
    ,BILL_ERR_INVALID_SENDER("7001", "")
    ,BILL_ERR_INVALID_RECEIVER("7002", "") 
    ,BILL_ERR_INVALID_GIFT_ID("7003", "产品信息不正确") 
    ,BILL_ERR_INVALID_MESSAGE("7004", "业务报文解析失败") 
    ,BILL_ERR_INVALID_PARAMETER("7005", "业务参数不正确") 
    ,BILL_ERR_INSUFFICENT_BALANCE("7006", "") 
    ,BILL_ERR_SENDER_LOCKED("7007", "账户锁定") 
    ,BILL_ERR_RECEIVER_LOCKED("7008", "账户锁定") 
    ,BILL_ERR_OUT_OF_SERVICE("7009", "")
    ,BILL_ERR_GIFT_SRV_BUSY("7010", "计费排队超时") 
    ,BILL_ERR_UNKNOWN("7011", "未知业务异常");



    /**
     * 返回值
     */
    private String sendResult = "0";

    /**
     * 返回值的描述信息
     */
    private String resultDesc = "";

    /** 
     * 私有构造方法，下面只能用这个构造
     * @param inSendResult  返回代码
     * @param inresultDesc 返回代码的描述信息
     */
    private SendResultEnum(String inSendResult, String inresultDesc) {
        // These assignments replace the field defaults "0" and "", so each constant carries
        // exactly the code and text it was declared with.
        this.sendResult=inSendResult;
        this.resultDesc=inresultDesc;
    }

    /** 
     * 返回返回代码
     * @return 返回代码
     */
    public String value() {
        return sendResult;
    }

    /** 
     * 返回描述信息
     * @return 描述信息
     */
    public String desc() {
        return resultDesc;
    }
}
