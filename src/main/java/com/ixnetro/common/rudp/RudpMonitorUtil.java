/*
 * Collects process-wide rudp statistics in public static counters and in a map from transaction id
 * to TransMonitor timestamps, and turns them into a text report. Every method that changes state
 * is static synchronized, so all updates go through the class lock; getMonitorStatus reads the
 * fields without that lock, so one report can mix values taken at slightly different moments. The
 * thread gauges stay correct only when each start call is paired with its end call. Only
 * startTrans creates a map entry, so endTrans, busiTrans, callTrans, callokTrans, respTrans and
 * expireTrans have nothing to record for an id it never added, and removeTrans is the only call
 * that drops an entry.
 */
package com.ixnetro.common.rudp;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 监控工具类
 *
 */
public class RudpMonitorUtil {
    
    public static boolean monitorFlag=false;
    
    /**
     * 启动接收线程总数
     */
    public static long receiveThreadNum=0;
    /**
     * 接收报文总数
     */
    public static long recvBlockNum=0;
    /**
     * 接受ack总数
     */
    public static long recvAckNum=0;
    /**
     * ack错误数
     */
    public static long errAckNum=0;
    /**
     * 报文处理总耗时
     */
    public static long recvBlockCost=0;
    /**
     * 报文处理最大耗时
     */
    public static long maxRecvBlockCost=0;
    /**
     * 报文处理最小耗时
     */
    public static long minRecvBlockCost=999;
    /**
     * 启动业务线程总数
     */
    public static long busiThreadNum=0;
    /**
     * 启动业务点，没有返回
     */
    public static long busiStartNum=0;
    
    /**
     * 启动的业务数
     */
    public static long busiDoneNum=0;

    
    /**
     * 完成业务数
     */
    public static long busiEndNum=0;
    /**
     * 执行业务总数
     */
    public static long busiNum=0;
    /**
     * 业务处理总耗时
     */
    public static long busiCosts=0;
    /**
     * 业务处理最大耗时
     */
    public static long maxBusiCosts=0;
    /**
     * 业务处理最小耗时
     */
    public static long minBusiCost=999;
    /**
     * 发送数据报文总数
     */
    public static long sndBlockNum=0;
    /**
     * 发送数据报文成功总数
     */
    public static long sndBlockAckNum=0;
    /**
     * 发送数据报文重试总数
     */
    public static long resendBlockNum=0;
    /**
     * 发送数据报文超时总数
     */
    public static long expireBlockNum=0;
    /**
     * 完成事务总数
     */
    public static long transNum=0;
    /**
     * 超时事务总数
     */
    public static long transExpireNum=0;
    /**
     * 事务完成总耗时
     */
    public static long transCosts=0;
    /**
     * 事务完成最大耗时
     */
    public static long maxTransCost=0;
    /**
     * 事务完成最小耗时
     */
    public static long minTransCost=999;

    /**
     * 优质业务，小于10ms
     */
    public static long perfBusiNum=0;
    /**
     * 良好业务，10ms~20ms
     */
    public static long goodBusiNum=0;
    /**
     * 一般业务，20ms~200ms
     */
    public static long comBusiNum=0;
    /**
     * 慢业务，200ms~500ms
     */
    public static long slowBusiNum=0;
    /**
     * 很糟业务,大于500ms
     */
    public static long badBusiNum=0;
    
    
    /**
     * 日志记录器
     */
    private static transient Logger logger = LoggerFactory.getLogger(RudpMonitorUtil.class);
    /**
     * 调用事务监控信息
     * 
     */
    private static HashMap<String, TransMonitor> monitorMap = new HashMap<String, TransMonitor>();
    
    /**
     * 发送报文一次
     */
    public synchronized static void sendBlock() {
        // The ++ on a long is a read-modify-write, so it relies on the synchronized method to
        // avoid lost counts when several sender threads call it.
        sndBlockNum++;
    }

    /**
     * 接收ack
     */
    public synchronized static void receiveAck() {
        // A received ack is counted as a sent block that succeeded, so it feeds the succnum figure
        // of the report; recvAckNum is raised only by endReceiveThread with msgtype 1.
        sndBlockAckNum++;
    }

    /**
     * error ack
     */
    public synchronized static void errorAck() {
        // Counted separately from sndBlockAckNum, so an error ack never counts as a success; it is
        // reported as erracknum.
        errAckNum++;
    }

    /**
     * 重发数据报
     */
    public synchronized static void resendBlock() {
        // Each retry counts once, so one block sent three times adds 1 to sndBlockNum (if
        // sendBlock is called once) and 2 here only if resendBlock is called for each retry.
        resendBlockNum++;
    }

    /**
     * 超时检查：发送报文size
     */
    public synchronized static void expireBlock() {
        // Reported as expireNum in the sendBlock line of the status report.
        expireBlockNum++;
    }

    /**
     * 启动接收线程
     */
    public synchronized static void startReceiveThread() {
        // Live gauge of receive threads; endReceiveThread lowers it, so an end without a matching
        // start drives it below zero.
        receiveThreadNum++;
    }

    /**
     * 接收线程完成线程
     */
    public synchronized static void endReceiveThread(long costtime, int msgtype) {
        receiveThreadNum--;
        // Message type 1 is counted as an ack and its cost is ignored; every other type is treated
        // as a data block and its cost enters the totals and extremes.
        if (1 == msgtype) {
            recvAckNum++;
        } else {
            recvBlockNum++;
            recvBlockCost+=costtime;
            maxRecvBlockCost = costtime>maxRecvBlockCost?costtime:maxRecvBlockCost;
            // The minimum starts at 999, so it shows 999 until a cost below that arrives: costs
            // 1200 and 1500 leave min at 999 and max at 1500, while a later cost of 5 sets min to
            // 5.
            minRecvBlockCost = costtime<minRecvBlockCost?costtime:minRecvBlockCost;
        }
    }

    /**
     * 启动业务线程
     */
    public synchronized static void startBusiThread() {
        // busiThreadNum is the live gauge that endBusiThread lowers, while busiDoneNum only grows
        // here and is printed as doingNum.
        busiThreadNum++;
        busiDoneNum++;
    }

    /**
     * 完成业务
     */
    public synchronized static void endBusiThread(long costtime) {
        busiThreadNum--;
        // busiStartNum is raised by startBusi and lowered here, so the printed startNum is
        // startBusi calls minus endBusiThread calls.
        busiStartNum--;
        // Once a million runs are counted, the average, the five buckets and the max/min restart
        // before this run is counted, so the 1,000,001st call leaves busiNum at 1; the thread and
        // start gauges are not reset.
        if(busiNum>=1000000) {
            busiCosts=0;
            busiNum=0;
            perfBusiNum=0;
            goodBusiNum=0;
            comBusiNum=0;
            slowBusiNum=0;
            badBusiNum=0;
            maxBusiCosts=0;
            minBusiCost=999;
        }
        busiNum++;
        busiCosts+=costtime;
        maxBusiCosts = costtime>maxBusiCosts?costtime:maxBusiCosts;
        minBusiCost = costtime<minBusiCost?costtime:minBusiCost;
        // Buckets by cost: below 10 perfect, 10 to 19 good, 20 to 199 common, 200 to 499 slow, 500
        // or more bad; a cost of 20 lands in comBusiNum, and a cost of 500 in badBusiNum.
        if(costtime<10) {
            perfBusiNum++;
        } else if(costtime<20) {
            goodBusiNum++;
        } else if(costtime<200) {
            comBusiNum++;
        } else if(costtime<500) {
            slowBusiNum++;
        } else {
            badBusiNum++;
        }
    }

    /**
     * 交易完成耗时
     */
    public synchronized static void calTransCost(long startTime, long endTime) {
        // respTrans calls this with the transaction's firsttime; the trans totals are never reset,
        // unlike the business window.
        transNum++;
        // Example: start 1000 and end 1045 give a cost of 45 that is added to transCosts and
        // checked against the max and min; an end before the start yields a negative cost.
        long cost = endTime-startTime;
        transCosts+=cost;
        maxTransCost = cost>maxTransCost?cost:maxTransCost;
        minTransCost = cost<minTransCost?cost:minTransCost;

    }

    /**
     * 交易超时
     */
    public synchronized static void expireTransNum() {
        // Also reached from expireTrans while it already holds the class lock, which works because
        // Java monitors are reentrant.
        transExpireNum++;
    }
    
    /**
     * 启动交易调用监控
     * @param transId
     * @param curtime
     */
    public synchronized static void startTrans(String transId, long curtime) {
        // A repeated startTrans for the same id keeps the first entry, so firsttime always holds
        // the earliest start.
        if(!monitorMap.containsKey(transId)) {
            TransMonitor transMon = new TransMonitor();
            monitorMap.put(transId, transMon);
            transMon.firsttime=curtime;
        }
    }

    /**
     * 交易接收线程完成
     * @param transId
     * @param curtime
     */
    public synchronized static void endTrans(String transId, long curtime) {
        // An id without an entry is ignored silently; the same holds for busiTrans, callTrans and
        // callokTrans.
        if(monitorMap.containsKey(transId)) {
            TransMonitor transMon = monitorMap.get(transId);
            transMon.recoktime=curtime;
        }
    }
    
    /**
     * 业务执行完成
     * @param transId
     * @param curtime
     */
    public synchronized static void busiTrans(String transId, long curtime) {
        if(monitorMap.containsKey(transId)) {
            TransMonitor transMon = monitorMap.get(transId);
            transMon.busitime=curtime;
        }
    }
    /**
     * 业务启动
     */
    public synchronized static void startBusi() {
        // Pairs with endBusiThread, which lowers busiStartNum again.
        busiStartNum++;
    }
    
    /**
     * 交易调用
     * @param transId
     * @param curtime
     */
    public synchronized static void callTrans(String transId, long curtime) {
        if(monitorMap.containsKey(transId)) {
            TransMonitor transMon = monitorMap.get(transId);
            transMon.calltime=curtime;
        }        
    }

    /**
     * 调用完成
     * @param transId
     * @param curtime
     */
    public synchronized static void callokTrans(String transId, long curtime) {
        if(monitorMap.containsKey(transId)) {
            TransMonitor transMon = monitorMap.get(transId);
            transMon.calloktime=curtime;
        }        
    }
    
    /**
     * 交易超时完成
     * @param transId
     * @param curtime
     */
    public synchronized static void expireTrans(String transId, long curtime) {
        // The entry is logged but left in the map until removeTrans drops it with the transaction
        // data. Only a known transId increments transExpireNum.
        if(monitorMap.containsKey(transId)) {
            TransMonitor monobj = monitorMap.get(transId);
            StringBuilder moninfo = new StringBuilder();
            moninfo.append("\n*********TRANS EXPIRED***************");
            moninfo.append("\n****firsttime").append(monobj.firsttime);
            moninfo.append("\n*****reoktime").append(monobj.recoktime);
            moninfo.append("\n*****busitime").append(monobj.busitime);
            // The expiry time printed is the caller's curtime, not a stored field; calltime,
            // calloktime and resptime are not printed.
            moninfo.append("\n*****expiretime").append(curtime);
            moninfo.append("\n************************");
            logger.error(moninfo.toString());
            expireTransNum();
        } else {
            // For an unknown id only this message is logged and transExpireNum is not raised.
            logger.error("*********调用完成，没有监控信息"+transId);
        }             
    }
    
    /**
     * 交易数据移除
     * @param transId
     */
    public synchronized static void removeTrans(String transId) {
        // Removing an absent id does nothing; without this call each id passed to startTrans stays
        // in the map for the life of the process.
        monitorMap.remove(transId);
    }
    
    public static int getTransDebug(long uid) {
        // Returns 1 for every uid; the argument is not read.
        return 1;
    }
    
    /**
     * 交易返回
     * @param transId
     * @param curtime
     */
    public synchronized static TransMonitor respTrans(String transId, long curtime) {
        // Stamps resptime and adds firsttime-to-curtime to the trans totals, e.g. firsttime 1000
        // and curtime 1080 count a cost of 80; the entry stays in the map, so calling this twice
        // for one id counts the transaction twice.
        if(monitorMap.containsKey(transId)) {
            TransMonitor monobj = monitorMap.get(transId);
            monobj.resptime=curtime;
            calTransCost(monobj.firsttime,curtime);
            return monobj;
        }   
        // Callers must handle null for an id that startTrans never added or that removeTrans
        // already dropped.
        return null;
    }
    
    /**
     * 监控当前状态
     * @return
     */
    public static String getMonitorStatus() {
        StringBuilder monitorinfo = new StringBuilder();
        monitorinfo.append("\n%%%%%%%%%%%%%%%%%%%%%%%%%%");
        monitorinfo.append("\n%%%%%%receive---threadNum:").append(receiveThreadNum);
        monitorinfo.append(";blocknum:").append(recvBlockNum);
        monitorinfo.append(";acknum:").append(recvAckNum);
        monitorinfo.append(";erracknum:").append(errAckNum);
        monitorinfo.append(";blockcost:");
        // Averages use integer division and are skipped when the count is zero, leaving the label
        // with no value; e.g. a cost of 250 over 3 blocks prints 83.
        if(recvBlockNum>0) {
            monitorinfo.append(recvBlockCost/recvBlockNum);
        }
        monitorinfo.append(";maxCost:").append(maxRecvBlockCost);
        monitorinfo.append(";minCost:").append(minRecvBlockCost);
        monitorinfo.append("\n%%%%%%busi---threadNum:").append(busiThreadNum);
        monitorinfo.append(";startNum:").append(busiStartNum);
        // The doingNum label prints busiDoneNum, which startBusiThread only ever raises.
        monitorinfo.append(";doingNum:").append(busiDoneNum);
        monitorinfo.append(";businum:").append(busiNum);
        monitorinfo.append("(perf:").append(perfBusiNum);
        monitorinfo.append(";good:").append(goodBusiNum);
        monitorinfo.append(";com:").append(comBusiNum);
        monitorinfo.append(";slow:").append(slowBusiNum);
        monitorinfo.append(";bad:").append(badBusiNum).append(")");
        monitorinfo.append(";cost:");
        if(busiNum>0) {
            monitorinfo.append(busiCosts/busiNum);
        }
        monitorinfo.append(";maxCost:").append(maxBusiCosts);
        monitorinfo.append(";minCost:").append(minBusiCost);
        monitorinfo.append("\n%%%%%%transNum").append(transNum);
        monitorinfo.append(";transExpire:").append(transExpireNum);
        monitorinfo.append(";transCost:");
        if(transNum>0) {
            monitorinfo.append(transCosts/transNum);
        }
        monitorinfo.append(";maxCost:").append(maxTransCost);
        monitorinfo.append(";minCost:").append(minTransCost);
        monitorinfo.append("\n%%%%%%sendBlock--sendnum:").append(sndBlockNum);
        monitorinfo.append(";succnum:").append(sndBlockAckNum);
        monitorinfo.append(";resendNum:").append(resendBlockNum);
        monitorinfo.append(";expireNum:").append(expireBlockNum);
        monitorinfo.append("\n%%%%%%%%%%%%%%%%%%%%%%%%%%");
        return monitorinfo.toString();
    }
    
}
