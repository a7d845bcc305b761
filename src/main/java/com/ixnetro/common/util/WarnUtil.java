/*
 * Rate-limits SMS warnings per warnType: a message goes out only on the fourth or later report of
 * a type within a ten-minute counting window, and at most once per fifteen minutes per type.
 * postWarn and postAlert share the same three static maps and differ only in recipients, so
 * reports of one type through either method count together. Both are synchronized on the class, so
 * each check-and-update of the maps runs as one step.
 */
package com.ixnetro.common.util;

import com.ixnetro.common.sms.SmsUtil;

import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WarnUtil {
    /**
     * Time of the last SMS sent for each warnType; a type absent here may send at once.
     */
    public static ConcurrentHashMap<String, Long> warnMap = new ConcurrentHashMap<String, Long>();
    /**
     * Reports counted in the current window per type; set back to 0 after each send.
     */
    public static ConcurrentHashMap<String, Long> warnnumMap = new ConcurrentHashMap<String, Long>();
    /**
     * Start of each type's ten-minute counting window; removed after a send so the next report
     * opens a new window.
     */
    public static ConcurrentHashMap<String, Long> warnstartMap = new ConcurrentHashMap<String, Long>();
    private static Logger logger = LoggerFactory.getLogger(WarnUtil.class);
    private static String defaultWarnMobile = "13800000001";
    public static String[] alertMobiles = new String[]{"13800000001","13800000002","13800000003"};

    public static synchronized void postWarn(String warnType, String warnInfo){
        try {
            boolean sendwarn = false;
            long curtime = System.currentTimeMillis();
            if (warnMap.containsKey(warnType)) {
                Long warntime = warnMap.get(warnType);
                if (warntime < (curtime - 1000 * 60 * 15)) {//超过15分钟
                    sendwarn = true;
                }
            } else {
                sendwarn = true;
            }
            long stattime = curtime;
            if (warnstartMap.containsKey(warnType)) {
                stattime = warnstartMap.get(warnType);
            }else {
                warnstartMap.put(warnType, curtime);
            }
            long warnnum = 0;
            if (warnnumMap.containsKey(warnType)) {
                warnnum = warnnumMap.get(warnType);
            }
            warnnum += 1;
            // A window older than ten minutes restarts with this report as its first: reports at
            // 0, 4, 8 and 12 minutes give counts 1, 2, 3, then 1 again, so none of them sends.
            if (curtime - stattime > 1000 * 60 * 10){ //超过10分钟
                warnnum = 1;
                warnstartMap.put(warnType, curtime);
            }
            warnnumMap.put(warnType, warnnum);

            // The fourth report in a window sends, e.g. reports at 0, 1, 2 and 3 minutes; until
            // fifteen minutes after that send, further reports keep counting but send nothing.
            if (sendwarn && warnnum > 3L) {
                warnMap.put(warnType, curtime);
                SmsUtil.sendWarningInfo(warnInfo, defaultWarnMobile);
                warnnumMap.put(warnType, 0L);
                warnstartMap.remove(warnType);
            }
        }catch (Exception e){
            // Failures, including any thrown by the SMS call, are only logged, so no Exception
            // reaches the caller.
            logger.error("发送异常告警失败"+warnType,e);
        }
    }

    /**
     * Same counting as postWarn, but the message goes to the numbers in alertMobiles instead of
     * the single default number.
     */
    public static synchronized void postAlert(String warnType, String warnInfo){
        try {
            boolean sendwarn = false;
            long curtime = System.currentTimeMillis();
            if (warnMap.containsKey(warnType)) {
                Long warntime = warnMap.get(warnType);
                if (warntime < (curtime - 1000 * 60 * 15)) {//超过15分钟
                    sendwarn = true;
                }
            } else {
                sendwarn = true;
            }
            long stattime = curtime;
            if (warnstartMap.containsKey(warnType)) {
                stattime = warnstartMap.get(warnType);
            }else {
                warnstartMap.put(warnType, curtime);
            }
            long warnnum = 0;
            if (warnnumMap.containsKey(warnType)) {
                warnnum = warnnumMap.get(warnType);
            }
            warnnum += 1;
            if (curtime - stattime > 1000 * 60 * 10){ //超过10分钟
                warnnum = 1;
                warnstartMap.put(warnType, curtime);
            }
            warnnumMap.put(warnType, warnnum);

            if (sendwarn && warnnum > 3L) {
                warnMap.put(warnType, curtime);
                SmsUtil.sendWarningInfo(warnInfo, alertMobiles);
                warnnumMap.put(warnType, 0L);
                warnstartMap.remove(warnType);
            }
        }catch (Exception e){
            logger.error("发送异常告警失败"+warnType,e);
        }
    }
}
