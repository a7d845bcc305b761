/*
 * Location helpers built on two map-API HTTP lookups, one turning params into coordinates and one
 * turning them into an address. The base URLs come from Configure, and a DefaultHttpClient with a
 * 3 s connect timeout and a 5 s read timeout is created for each call. Lookup failures are logged
 * and replaced by defaults ("" for an address, "0,0" for a location) rather than thrown. The class
 * also builds per-day CREATE TABLE statements for location data, gives the table name for a date,
 * and approximates the distance between two points.
 */
package com.ixnetro.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class LocationUtil {
    private static transient Log log = LogFactory
            .getLog(LocationUtil.class);
    /**
     * jl_jd multiplies the longitude difference in getDistance, and jl_wd below multiplies the
     * latitude difference.
     */
    private static double jl_jd = 102834.74258026089;
    private static double jl_wd = 111712.69150641056;
    
    /**
     * Settings in config.properties holding the map API's addresses. params is appended to them as
     * is, without encoding.
     */
    private static String urlKey="mapConvertUrl";
    private static String urlAddrKey = "mapRegeoUrl";
    /**
     * 取单点地图的坐标
     * @param params
     * @return
     * @throws Exception
     */
    public static String[] getMapLocationSingle (String params) throws Exception{

        // Uses only the first location returned and splits it on the comma. After a failed lookup
        // this gives {"0", "0"}.
        return getMapLocation(params)[0].split(",");
    }
    
    /**
     * 实现地图逆地址查询
     * @param params
     * @return
     * @throws Exception
     */
    public static String getMapAddress(String params) throws Exception{
        String address = "";
        HttpParams httpParameters = new BasicHttpParams();
        // 设置连接超时时间
        HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
        // 设置读取超时时间
        HttpConnectionParams.setSoTimeout(httpParameters, 5000);
        JSONObject jsonObject = new JSONObject();
         HttpClient httpClient = new DefaultHttpClient(httpParameters);
         // The request URL is the configured base followed by params exactly as given, with no
         // encoding.
         HttpGet httpGet=new HttpGet(Configure.getString(urlAddrKey)+params);
        try {
            HttpResponse httpResponse=httpClient.execute(httpGet);
            int statusCode= httpResponse.getStatusLine().getStatusCode();
            // A non-200 status leaves the address empty, without logging anything.
            if(statusCode == 200 ){
                String response= EntityUtils.toString(httpResponse.getEntity());
                JSONObject obj=JSON.parseObject(response);
                // The response must contain a "regeocode" object with a "formatted_address"; if
                // either is missing, a NullPointerException is caught and logged, and "" is
                // returned.
                jsonObject=JSON.parseObject(obj.get("regeocode").toString());
                address=jsonObject.get("formatted_address").toString();
            }
        } catch (Exception e) {
            log.error("获取地址信息失败",e);
        } finally {
            // Shutting down the connection manager frees this call's client; a new one is built
            // for each lookup.
            httpClient.getConnectionManager().shutdown();
        }
        return address;
    }
    
    public static String[] getMapLocation(String params) throws Exception  {
        
        JSONObject jsonObject = new JSONObject();
        HttpParams httpParameters = new BasicHttpParams();
        // 设置连接超时时间
        HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
        // 设置读取超时时间
        HttpConnectionParams.setSoTimeout(httpParameters, 5000);
         HttpClient httpClient = new DefaultHttpClient(httpParameters);
         HttpGet httpGet=new HttpGet(Configure.getString(urlKey)+params);
         try {
            HttpResponse httpResponse=httpClient.execute(httpGet);
            int statusCode= httpResponse.getStatusLine().getStatusCode();
            if(statusCode == 200 ){
                String response= EntityUtils.toString(httpResponse.getEntity());
                jsonObject=JSON.parseObject(response);
                // One entry for each ';'-separated location in the response, each holding a
                // comma-separated pair as getMapLocationSingle expects.
                String[] split = jsonObject.get("locations").toString().split(";");
                return split;
            }
        } catch (Exception e) {
            log.error("解析地图坐标失败",e);
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        // Reached on a non-200 status or after any caught error, so callers always get one "0,0"
        // entry, never an empty array.
        return new String[]{"0,0"};
    }
    
    
    
    
    
    /**
     * 创建关联表
     * @return: List<String>
     */
    public static List<String> createTable(Calendar c) throws Exception {
        List<String> tables = new ArrayList<String>();
        // One statement for each day of c's month: a 30-day month gives 30 statements. Only the
        // day in c is ignored.
        int lastDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= lastDay; i++){
            // The suffix is DateUtil's year-month for c followed by a two-digit day: day 5 becomes
            // "05" and day 12 stays "12".
            String name = DateUtil.getYearMonth(new Timestamp(c.getTimeInMillis())) + (i < 10 ? "0" + i : i);
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE TABLE `ixnetro_location_data_").append(name).append("` (");
            sql.append("`loc_id` bigint(20) NOT NULL AUTO_INCREMENT,");
            sql.append("`uid` char(12) DEFAULT NULL COMMENT '人员ID',");
            sql.append("`dev_id` char(20) NOT NULL COMMENT '设备ID',");
            sql.append("`longitude` decimal(14,8) NOT NULL COMMENT '经度',");
            sql.append("`latitude` decimal(14,8) NOT NULL COMMENT '纬度',");
            sql.append("`map_longi` decimal(12,8) DEFAULT NULL,");
            sql.append("`map_lati` decimal(12,8) DEFAULT NULL,");
            sql.append("`height` decimal(10,2) DEFAULT '0.00' COMMENT '高度',");
            sql.append("`temperature` decimal(10,2) DEFAULT '0.00' COMMENT '温度',");
            sql.append("`speed` decimal(10,2) DEFAULT '0.00' COMMENT '速度或电量',");
            sql.append("`direction` decimal(10,2) DEFAULT '0.00',");
            sql.append("`battery` decimal(8,2) DEFAULT '0.00' COMMENT '电量',");
            sql.append("`rfid_mode` tinyint(4) DEFAULT '-1' COMMENT '0为GPS，1为基站，2为RFID',");
            sql.append("`voltage_state` decimal(8,2) DEFAULT '0.00' COMMENT '电压状态',");
            sql.append("`check_state` decimal(8,2) DEFAULT '-1.00' COMMENT '巡检状态',");
            sql.append("`loc_state` char(2) DEFAULT '-1',");
            sql.append("`event_desc` varchar(255) DEFAULT NULL,");
            sql.append("`gather_time` datetime NOT NULL DEFAULT CURRENT_TIMESTAMP,");
            sql.append("`is_show` tinyint(4) NOT NULL DEFAULT '0',");
            sql.append("`ext_flag1` varchar(100) DEFAULT '',");
            sql.append("`ext_flag2` varchar(100) DEFAULT '',");
            sql.append("`img_id` varchar(100) DEFAULT '0',");
            sql.append("PRIMARY KEY (`loc_id`),")
                    .append("KEY `idx_location_uid` (`uid`) USING BTREE,")
                    .append("KEY `idx_location_time` (`gather_time`) USING BTREE");
            // Each statement is a plain CREATE TABLE without IF NOT EXISTS, so running it when the
            // table already exists fails.
            sql.append(") ENGINE=InnoDB DEFAULT CHARSET=utf8;");

            tables.add(sql.toString());
        }
        return tables;
    }
    
    
   
    
   public static int getDistance(double lat1,double lont1,double lat2,double lont2) {
        // Planar approximation: each degree difference is scaled by its factor and combined with
        // Pythagoras. For main's points, 0.001 × 102834.74 ≈ 102.83 and 0.0001 × 111712.69 ≈
        // 11.17, and sqrt(102.83² + 11.17²) ≈ 103.44.
        double b = Math.abs((lont1 - lont2) * jl_jd);
        double a = Math.abs((lat1 - lat2) * jl_wd);
        double distance = Math.sqrt(a*a + b*b );
        // The cast truncates toward zero, so 103.44 becomes 103; values beyond int range clamp to
        // Integer.MAX_VALUE.
        return (int)distance;
    }
    
    // 根据日期获取表名
    public static String tablename(Date date) {
        // The table name is the prefix followed by DateUtil's year-month-day string for the date.
        String name = DateUtil.getYearMonthDay(date);
        return "ixnetro_location_data_" + name;
    }
    
    public static void main(String[] args) throws Exception {
      
            double lat1 = 31.2561;// 纬度
            double lont1 = 121.4590;// 经度
            double lat2 = 31.2562;// 纬度
            double lont2  = 121.4580;// 经度
            System.out.print(getDistance(lat1, lont1, lat2, lont2));
        
    }
}
