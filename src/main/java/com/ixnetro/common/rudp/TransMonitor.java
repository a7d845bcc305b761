/*
 * Package-private timestamps that RudpMonitorUtil sets for one transaction; each stays 0 until
 * stamped.
 */
package com.ixnetro.common.rudp;

/**
 * 交易监控
 *
 */
public class TransMonitor {
    long firsttime = 0;
    long recoktime = 0;
    long busitime = 0;
    long calltime = 0;
    long calloktime=0;
    long resptime = 0;  //交易返回时间
}
