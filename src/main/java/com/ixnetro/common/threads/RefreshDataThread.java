/*
 * Runnable that sleeps three seconds and then asks SignalCmdUtil to refresh data. The key chooses
 * the argument slot: "uid" passes the ids as the second argument, "rid" as the first, and any
 * other key sends nothing. Every failure, including an interrupted sleep, is logged and swallowed,
 * so a thread or executor running it never sees an exception.
 */
package com.ixnetro.common.threads;

import com.ixnetro.common.signal.SignalCmdUtil;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 刷新数据命令
 *
 */
public class RefreshDataThread implements Runnable {
    private static Logger logger = LoggerFactory.getLogger(RefreshDataThread.class);

    private String key;
    private String[] ids;

    public RefreshDataThread(String key, String... ids) {
        this.key = key;
        this.ids = ids;
    }

    @Override
    public void run() {
        try {
            //等待3秒发送通知
            Thread.sleep(3000);
            try {
                // The ids array is passed on unchanged, so an empty array still results in a
                // refresh call.
                if ("uid".equals(key)) {
                    SignalCmdUtil.refreshData(null, ids);
                } else if ("rid".equals(key)) {
                    SignalCmdUtil.refreshData(ids, null);
                }
            } catch (Exception ee) {
                String errmsg = "refresh_data_failed>>>>>>> param:key=" + key + ",id=" + Arrays.asList(ids).toString();
                logger.error(errmsg, ee);
            }
        } catch (Exception e) {
            // This outer catch also receives the InterruptedException from the sleep, which means
            // the refresh is skipped entirely.
            logger.error("refresh_data_error>>>>>>" + e.getMessage(), e);
        }
    }

    public static void main(String[] args) {
        SignalCmdUtil.initSignalClient();
        String [] data = "140008".split(",");
        new RefreshDataThread("uid", data).run();
    }
}
