/*
 * Sends the same alarm text to each mobile number as an HTTP GET to the gateway named by the
 * smsUrl setting. One client serves the whole batch and is shut down at the end.
 */
package com.ixnetro.common.sms;

import com.ixnetro.common.util.Configure;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 短信发送，短信网关地址取config.properties的smsUrl
 */
public class SmsUtil {
    private static Logger logger = LoggerFactory.getLogger(SmsUtil.class);

    /**
     * 向每个号码发送告警短信，单个号码失败只记录日志
     * @param info 短信内容
     * @param mobiles 手机号码
     */
    public static void sendWarningInfo(String info, String... mobiles) {
        // These timeouts limit how long each number can block on connecting and on waiting for a
        // read.
        HttpParams httpParameters = new BasicHttpParams();
        // 设置连接超时时间
        HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
        // 设置读取超时时间
        HttpConnectionParams.setSoTimeout(httpParameters, 5000);
        // An empty mobiles array sends nothing, but the client is still built and shut down.
        HttpClient httpClient = new DefaultHttpClient(httpParameters);
        for (String mobile : mobiles) {
            try {
                // Both the number and the text are URL-encoded as UTF-8 and sent as the mobile and
                // content query parameters; smsUrl is read again for every number.
                HttpGet httpGet = new HttpGet(Configure.getString("smsUrl") + "?mobile=" + URLEncoder.encode(mobile, "UTF-8")
                        + "&content=" + URLEncoder.encode(info, "UTF-8"));
                HttpResponse httpResponse = httpClient.execute(httpGet);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                // Consuming the entity releases the connection, so the same client can run the
                // next request in the loop.
                EntityUtils.consume(httpResponse.getEntity());
                if (statusCode != 200) {
                    logger.error("短信发送失败" + mobile + ",状态" + statusCode);
                }
            } catch (Exception e) {
                logger.error("短信发送失败" + mobile, e);
            }
        }
        // Reached even when every number failed, because each exception is caught inside the loop.
        httpClient.getConnectionManager().shutdown();
    }
}
