/*
 * Copies rows from MySQL tables into the Redis cache returned by
 * CacheManagerRedis.getWebInstance(): static dictionary codes, users, channels, organisations and
 * active service definitions, plus helpers that delete room-route entries. Each loader opens its
 * own JDBC connection with the shared address and account fields, turns each row into a JSON
 * string and stores it under a key made of the cache name and the row's id, for example
 * USERINFO:42. refresh picks a loader by cache name. The user and channel loaders either handle
 * one id or page through every id, 100 at a time, handing each page to a batch loader that builds
 * an IN list. Loaders report query and cache failures instead of rethrowing them, and close the
 * result set, statement and connection in finally.
 */
package com.ixnetro.common.cache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixnetro.common.signal.bean.ServiceDefine;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoadData2Redis {
	private static Logger logger = LoggerFactory.getLogger(LoadData2Redis.class);
	
	// Addresses and account come from the dbcfg settings group.
	private static String url = PropertyManager.getProperty("dbcfg", "db.url");
	/**
	 * cfgurl is used only by loadServiceDefine and roomurl only by the channel loaders; the other
	 * database loads use url. All three connect with the same username and password, read once
	 * when the class is initialised.
	 */
	private static String cfgurl = PropertyManager.getProperty("dbcfg", "db.cfgurl");
	private static String roomurl = PropertyManager.getProperty("dbcfg", "db.roomurl");
	private static String username = PropertyManager.getProperty("dbcfg", "db.username");
	private static String passwd = PropertyManager.getProperty("dbcfg", "db.password");
	/**
	 * Runs a full user reload; any exception is printed to standard output rather than rethrown.
	 */
	public static void main(String[] args) {
		try {	
			refresh("USERINFO");
		} catch (Exception e) {
			System.out.println(e);
		}
		
	}
	
	/**
	 * A blank code throws; any other code that matches none of the four names does nothing. The
	 * checks are separate ifs, but a code can equal only one constant, so at most one loader runs.
	 * An id of 0 makes the user and channel loaders reload every row.
	 */
	public static void refresh(String code) throws Exception{
		if (StringUtils.isBlank(code)){
			throw new Exception("刷新类型有误，请检查");
		}
		if ("SERVICE_CFG".equals(code)){
			loadServiceDefine();
		}if ("USERINFO".equals(code)){
			loadUserInfo(0);
		}if ("CHANNELINFO".equals(code)){
			loadChannelInfo(0);
		}if ("ORGINFO".equals(code)){
			loadOrgInfo();
		}
	}
	
	/**
	 * 加载静态字典码表
	 */
	public static void loadSysStaticData(){
		// Loads every row of sys_static_data and stores it as codeKey, codeValue and codeName JSON
		// under STATICDATA:codeKey:codeValue. For example, key SEX and value 1 give
		// STATICDATA:SEX:1.
		CacheManagerRedis redis = CacheManagerRedis.getWebInstance();
		String cacheName = "STATICDATA";
		String sql = "select code_key,code_value,code_name from sys_static_data where 1=1 ";
		Connection connbasic = null;
		PreparedStatement stmtbasic = null;
		ResultSet rsbasic = null;
		try {
			// Loads the named JDBC driver class so that DriverManager can find it before the
			// connection is opened; each loader in this class repeats this step.
			Class.forName("org.gjt.mm.mysql.Driver").newInstance();
			connbasic = DriverManager.getConnection(url, username, passwd);

			// Existing STATICDATA keys are cleared before the query, so rows deleted from the
			// table do not stay in the cache. If the query then fails, the prefix is left empty.
			redis.delKeys(cacheName + "*");
			Map<String, String> datas = new HashMap<String, String>();
			stmtbasic = connbasic.prepareStatement(sql);
			rsbasic = stmtbasic.executeQuery();
			while (rsbasic.next()) {
				JSONObject obj = new JSONObject();
				String codeKey = rsbasic.getString(1);
				String codeValue = rsbasic.getString(2);
				String codeName = rsbasic.getString(3);
				obj.put("codeKey", codeKey);
				obj.put("codeValue", codeValue);
				obj.put("codeName", codeName);
				datas.put(cacheName + ":" + codeKey + ":" + codeValue, obj.toJSONString());
			}

			// All entries are written in one mset after the whole result set has been read, so the
			// map holds the full table in memory.
			redis.mset(datas);

		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		} finally {
			
			if (rsbasic != null) {
				try {
					rsbasic.close();
				} catch (SQLException e) {
					logger.error("游标关闭失败",e);
				}
			}
			
			if (stmtbasic != null) {
				try {
					stmtbasic.close();
				} catch (SQLException e) {
					logger.error("句柄关闭失败",e);
				}
			}
			
			if (connbasic != null) {
				try {
					connbasic.close();
				} catch (SQLException e) {
					logger.error("链接关闭失败",e);
				}
			}
		
		}
	}
	
	/**
	 * 加载用户基础信息
	 */
	public static void loadUserInfo(long uid){
		try{
			// A positive uid refreshes just that user. uid+"" resolves to the private String...
			// overload as a single-element array. Zero or a negative value reloads all users.
			if (uid>0) {
				loadUserInfo(uid+"");
				return;
			}
			String sql = "select  uid from ixnetro_user";
			Connection conn = null;
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				Class.forName("org.gjt.mm.mysql.Driver").newInstance();
				conn = DriverManager.getConnection(url, username, passwd);
				// The offset and row count for MySQL LIMIT are bound on each pass. Page 2 with
				// pageSize 100 reads offset 200, rows 200 to 299.
				sql += " limit ?,?";
				stmt = conn.prepareStatement(sql);
				int pageSize = 100;
				int pageId = 0;
				boolean hasdata = true;
				while(hasdata){
					stmt.setInt(1, pageId*pageSize);
					stmt.setInt(2, pageSize);
					// hasdata is reset before each query and set again by any returned row, so the
					// loop stops after the first empty page. With 250 users, pages at offsets 0,
					// 100 and 200 return data and the query at offset 300 returns nothing and ends
					// the loop.
					hasdata = false;
					rs = stmt.executeQuery();
					List<String> uids = new ArrayList<String>();
					while (rs.next()) {					
						hasdata= true;
						uids.add(rs.getString(1));
					}
					
					if (uids.size()>0){
						// Each page's ids are cached in a separate query and connection by the
						// batch overload before the next page is read.
						loadUserInfo(uids.toArray(new String[]{}));
					}
					
					pageId++;
					logger.error("初始化完成100用户");
				}
			} catch (Exception e) {
				logger.error(e.getMessage(),e);
			} finally {
				
				if (rs != null) {
					try {
						rs.close();
					} catch (SQLException e) {
						logger.error("游标关闭失败",e);
					}
				}
				
				if (stmt != null) {
					try {
						stmt.close();
					} catch (SQLException e) {
						logger.error("句柄关闭失败",e);
					}
				}
				
				if (conn != null) {
					try {
						conn.close();
					} catch (SQLException e) {
						logger.error("链接关闭失败",e);
					}
				}
			}
		}catch (Exception e){
			System.out.println(e);
		}
	}
	
	/**
	 * Reads the given uids and writes them to the cache. Old USERINFO keys are not deleted first,
	 * so only keys for the returned users are overwritten.
	 */
	private static void loadUserInfo(String... uids) throws Exception {
		CacheManagerRedis redis = CacheManagerRedis.getWebInstance();
		String cacheName = "USERINFO";
		String sql = "select uid,user_name,party_id from kkimdb1.ixnetro_user where 1=1 ";
		Connection connbasic = null;
		PreparedStatement stmtbasic = null;
		ResultSet rsbasic = null;
		
		int i=0;
		try {
			Class.forName("org.gjt.mm.mysql.Driver").newInstance();
			connbasic = DriverManager.getConnection(url, username, passwd);
			
			// List.toString() wraps the ids in brackets and separates them with a comma and a
			// space; stripping the first and last characters leaves the IN list. For ids 5 and 9,
			// "[5, 9]" becomes "5, 9".
			String uidstr = Arrays.asList(uids).toString();
			uidstr = uidstr.substring(1, uidstr.length()-1);
			
			sql += " and uid in("+uidstr+")";

			logger.error(sql);
			
			Map<String, String> datas = new HashMap<String, String>();
			stmtbasic = connbasic.prepareStatement(sql);
			rsbasic = stmtbasic.executeQuery();
			while (rsbasic.next()) {
				String uname = rsbasic.getString(2);
				// Users with a null or empty user_name are skipped and not counted.
				// ResultSet.getLong returns 0 for SQL NULL, so a missing party_id is cached as 0.
				if (uname!=null && uname.length()>0){
					JSONObject obj = new JSONObject();
					Long uid = rsbasic.getLong(1);
					Long partyId = rsbasic.getLong(3);
					obj.put("uid", uid);
					obj.put("userName", uname);
					obj.put("partyId", partyId);
					datas.put(cacheName+":"+uid, obj.toJSONString());
					i++;
				}
			}

			redis.mset(datas);
			logger.error("静态表初始化完成");
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		} finally {
			
			if (rsbasic != null) {
				try {
					rsbasic.close();
				} catch (SQLException e) {
					logger.error("游标关闭失败",e);
				}
			}
			
			if (stmtbasic != null) {
				try {
					stmtbasic.close();
				} catch (SQLException e) {
					logger.error("句柄关闭失败",e);
				}
			}
			
			if (connbasic != null) {
				try {
					connbasic.close();
				} catch (SQLException e) {
					logger.error("链接关闭失败",e);
				}
			}
		
		}
		// i is logged after the finally block and counts only the users actually put into the map.
		// It stays 0 if the query failed.
		logger.error(i+"");
	}

	/**
	 * 加载频道基础信息
	 */
	public static void loadChannelInfo(long channelId){
		try{
			// Same dispatch as loadUserInfo(long): a positive id loads one channel, anything else
			// pages through all channel ids 100 at a time against the roomurl database.
			if (channelId>0) {
				loadChannelInfo(channelId+"");
				return;
			}
			String sql = "select  channel_id from ixnetro_channel";
			Connection conn = null;
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				Class.forName("org.gjt.mm.mysql.Driver").newInstance();
				conn = DriverManager.getConnection(roomurl, username, passwd);
				sql += " limit ?,?";
				stmt = conn.prepareStatement(sql);
				int pageSize = 100;
				int pageId = 0;
				boolean hasdata = true;
				// The loop ends on the first page that returns no rows, as in the user loader.
				while(hasdata){
					stmt.setInt(1, pageId*pageSize);
					stmt.setInt(2, pageSize);
					hasdata = false;
					rs = stmt.executeQuery();
					List<String> channelIds = new ArrayList<String>();
					while (rs.next()) {					
						hasdata= true;
						channelIds.add(rs.getString(1));
					}
					
					if (channelIds.size()>0){
						loadChannelInfo(channelIds.toArray(new String[]{}));
					}
					
					pageId++;
					logger.error("初始化完成100个频道");
				}
			} catch (Exception e) {
				logger.error(e.getMessage(),e);
			} finally {
				
				if (rs != null) {
					try {
						rs.close();
					} catch (SQLException e) {
						logger.error("游标关闭失败",e);
					}
				}
				
				if (stmt != null) {
					try {
						stmt.close();
					} catch (SQLException e) {
						logger.error("句柄关闭失败",e);
					}
				}
				
				if (conn != null) {
					try {
						conn.close();
					} catch (SQLException e) {
						logger.error("链接关闭失败",e);
					}
				}
			}
		}catch (Exception e){
			System.out.println(e);
		}
	}
	
	/**
	 * Builds the IN list the same way as the user batch loader and caches every returned channel,
	 * without a name filter, under CHANNELINFO:channelId.
	 */
	private static void loadChannelInfo(String... channels) throws Exception {
		CacheManagerRedis redis = CacheManagerRedis.getWebInstance();
		String cacheName = "CHANNELINFO";
		String sql = "SELECT channel_id,party_id,channel_name,channel_type,is_public,max_count,admin_uid from ixnetro_channel where 1=1 ";
		Connection connbasic = null;
		PreparedStatement stmtbasic = null;
		ResultSet rsbasic = null;
		
		int i=0;
		try {
			// Channels are read from the kkroom1 database (roomurl), not the kkimdb1 database named
			// by url.
			Class.forName("org.gjt.mm.mysql.Driver").newInstance();
			connbasic = DriverManager.getConnection(roomurl, username, passwd);
			
			String channelIdstr = Arrays.asList(channels).toString();
			channelIdstr = channelIdstr.substring(1, channelIdstr.length()-1);
			
			sql += " and channel_id in("+channelIdstr+")";

			logger.error(sql);
			
			Map<String, String> datas = new HashMap<String, String>();
			stmtbasic = connbasic.prepareStatement(sql);
			rsbasic = stmtbasic.executeQuery();
			while (rsbasic.next()) {
				JSONObject obj = new JSONObject();
				Long channelId = rsbasic.getLong(1);
				Long partyId = rsbasic.getLong(2);
				String channelName = rsbasic.getString(3);
				// Numeric columns 4 to 7 are read with getLong, so SQL NULL in channel_type,
				// is_public, max_count or admin_uid is stored as 0.
				Long channelType = rsbasic.getLong(4);
				Long isPublic = rsbasic.getLong(5);
				Long maxCount = rsbasic.getLong(6);
				Long adminUid = rsbasic.getLong(7);
				obj.put("channelId", channelId);
				obj.put("partyId", partyId);
				obj.put("channelName", channelName);
				obj.put("channelType", channelType);
				obj.put("isPublic", isPublic);
				obj.put("maxCount", maxCount);
				obj.put("adminUid", adminUid);
				datas.put(cacheName+":"+channelId, obj.toJSONString());
				i++;
			}

			redis.mset(datas);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		} finally {
			
			if (rsbasic != null) {
				try {
					rsbasic.close();
				} catch (SQLException e) {
					logger.error("游标关闭失败",e);
				}
			}
			
			if (stmtbasic != null) {
				try {
					stmtbasic.close();
				} catch (SQLException e) {
					logger.error("句柄关闭失败",e);
				}
			}
			
			if (connbasic != null) {
				try {
					connbasic.close();
				} catch (SQLException e) {
					logger.error("链接关闭失败",e);
				}
			}
		
		}
		logger.error(i+"");
	}
	
	/**
	 * 加载组织表基础信息
	 */
	private static void loadOrgInfo() throws Exception {
		// Reads all of ixnetro_org in one query with no paging and no prior key deletion, and
		// stores orgId and orgName under ORGINFO:orgId. It is reached only through
		// refresh("ORGINFO").
		CacheManagerRedis redis = CacheManagerRedis.getWebInstance();
		String cacheName = "ORGINFO";
		String sql = "select org_id,org_name from ixnetro_org where 1=1 ";
		Connection connbasic = null;
		PreparedStatement stmtbasic = null;
		ResultSet rsbasic = null;
		
		try {
			Class.forName("org.gjt.mm.mysql.Driver").newInstance();
			connbasic = DriverManager.getConnection(url, username, passwd);
			
			Map<String, String> datas = new HashMap<String, String>();
			stmtbasic = connbasic.prepareStatement(sql);
			rsbasic = stmtbasic.executeQuery();
			while (rsbasic.next()) {
				String uname = rsbasic.getString(2);
				// Organisations whose org_name is null or empty are not cached. The name column is
				// read again below for the JSON value.
				if (uname!=null && uname.length()>0){
					JSONObject obj = new JSONObject();
					Long orgId = rsbasic.getLong(1);
					String orgName = rsbasic.getString(2);
					obj.put("orgId", orgId);
					obj.put("orgName", orgName);
					datas.put(cacheName+":"+orgId, obj.toJSONString());
				}
			}

			redis.mset(datas);
			logger.error("组织表初始化完成");
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		} finally {
			
			if (rsbasic != null) {
				try {
					rsbasic.close();
				} catch (SQLException e) {
					logger.error("游标关闭失败",e);
				}
			}
			
			if (stmtbasic != null) {
				try {
					stmtbasic.close();
				} catch (SQLException e) {
					logger.error("句柄关闭失败",e);
				}
			}
			
			if (connbasic != null) {
				try {
					connbasic.close();
				} catch (SQLException e) {
					logger.error("链接关闭失败",e);
				}
			}
		
		}
	}
	
	/**
	 * Prints the ROOM_SGS entry for rid, deletes it, then prints it again, so the console shows
	 * the value before and after removal. Errors are printed, not thrown.
	 */
	public static void clearRoomRoute(String rid) {
		try {
			System.out
					.println(CacheManagerRedis.getWebInstance().getString("ROOM_SGS", rid));
			CacheManagerRedis.getWebInstance().delKey("ROOM_SGS", rid);
			System.out
					.println(CacheManagerRedis.getWebInstance().getString("ROOM_SGS", rid));

		} catch (Exception e) {
			System.out.println(e);
		}
	}
	
	/**
	 * 加载服务信息
	 */
	public static void loadServiceDefine(){
		try{
			// Joins hosts to services so that each row carries the host's internal and external IP
			// with the service's id, type, UDP port and cluster, limited to rows with srv_state 1
			// and cluster_id 11.
			String sql = "select bb.srv_id,bb.srv_type,aa.int_ip,aa.ext_ip,bb.udp_port,bb.cluster_id from cfgdb.kk_host aa,cfgdb.kk_service bb where aa.host_id=bb.host_id and srv_state=1 and bb.cluster_id=11";
			CacheManagerRedis redis = CacheManagerRedis.getWebInstance();
			Connection conn = null;
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				String cacheName = "SERVICE_CFG";
				Class.forName("org.gjt.mm.mysql.Driver").newInstance();
				conn = DriverManager.getConnection(cfgurl, username, passwd);
				stmt = conn.prepareStatement(sql);
				
				// The cache is cleared after the statement is prepared but before the query runs.
				// A failure from that point on leaves SERVICE_CFG empty.
				redis.delKeys(cacheName+"*");
				
				rs= stmt.executeQuery();
				while (rs.next()){
					// Rows with a blank srv_type are skipped. Each other service is serialised
					// with fastjson and added to a set keyed by SERVICE_CFG and its srv_type, so
					// all services of one type end up in the same set.
					if (StringUtils.isNotBlank(rs.getString("srv_type"))){
						ServiceDefine service = new ServiceDefine();
						service.srvId = rs.getString("srv_id");
						service.srvType = rs.getString("srv_type");
						service.intIp = rs.getString("int_ip");
						service.extIp = rs.getString("ext_ip");
						service.srvPort = rs.getInt("udp_port");
						service.clusterId = rs.getInt("cluster_id");
						redis.sadd(cacheName, service.srvType, 
								0, JSON.toJSONString(service));
					}
				}
			} catch (Exception e) {
				logger.error(e.getMessage(),e);
			} finally {
				
				if (rs != null) {
					try {
						rs.close();
					} catch (SQLException e) {
						logger.error("游标关闭失败",e);
					}
				}
				
				if (stmt != null) {
					try {
						stmt.close();
					} catch (SQLException e) {
						logger.error("句柄关闭失败",e);
					}
				}
				
				if (conn != null) {
					try {
						conn.close();
					} catch (SQLException e) {
						logger.error("链接关闭失败",e);
					}
				}
			}
		}catch (Exception e){
			System.out.println(e);
		}
	}
	
	/**
	 * 清除房间路由缓存
	 */
	public static void reloadRoomSgs(long rid){
		// A positive rid removes only that room's ROOM_SGS entry and logs what getString returns
		// afterwards. Zero or a negative rid removes all keys matching the ROOM_SGS prefix
		// pattern.
		CacheManagerRedis redis = CacheManagerRedis.getWebInstance();
		try{
			String cacheName = "ROOM_SGS";
			if (rid>0){
				redis.delKey(cacheName, rid+"");
				logger.error(redis.getString("ROOM_SGS", rid+""));
			}else{
				redis.delKeys(cacheName+"*");
			}
		}catch (Exception e){
			logger.error(e.getMessage(),e);
		}
	}
	
	/**
	 * Generic loader: appends a LIMIT clause to sql, so sql must not already end in one. It pages
	 * 10000 rows at a time and stores each row as a JSON object mapping column labels to string
	 * values.
	 */
	private static void loaddata(String url,String username,String passwd,String sql,String cacheName,String key,int... keycols){
		CacheManagerRedis redis = CacheManagerRedis.getWebInstance();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			
			Class.forName("org.gjt.mm.mysql.Driver").newInstance();
			conn = DriverManager.getConnection(url, username, passwd);
			sql += " limit ?,?";
			stmt = conn.prepareStatement(sql);
			
			
			// A non-blank key deletes only that one entry, while every row is still rewritten. A
			// blank key clears the whole cacheName prefix.
			if (StringUtils.isNotBlank(key)){
				redis.delKey(cacheName, key);
			}else{
				redis.delKeys(cacheName+"*");
			}
			int pageSize = 10000;
			int pageId = 0;
			ResultSetMetaData rsmd = null;
			int cols = 0;
			boolean hasdata = true;
			while(hasdata){
				stmt.setInt(1, pageId*pageSize);
				stmt.setInt(2, pageSize);
				hasdata = false;
				rs= stmt.executeQuery();
				// Column metadata is read from the first page only and reused, since every page
				// comes from the same statement and has the same columns.
				if (pageId==0){
					rsmd = rs.getMetaData(); 
					cols     = rsmd.getColumnCount();
				}
				while (rs.next()){
					hasdata= true;
					JSONObject obj = new JSONObject();
					for (int i=1;i<=cols;i++){
						obj.put(rsmd.getColumnLabel(i), rs.getString(i));
					}
					String cacheKey = "";
					// The cache key joins the chosen column values with colons. For keycols 1 and
					// 3 with values a and b, ":a:b" becomes "a:b". With no keycols the string
					// stays empty, substring(1) throws, and the error is logged, ending the load.
					for(int col:keycols){
						cacheKey += ":"+rs.getString(col);
					}
					cacheKey = cacheKey.substring(1);
					redis.setString(cacheName, cacheKey,  obj.toJSONString(), 0);
				}
				pageId++;
			}
			
		} catch (Exception e) {
			logger.error("", e);
		} finally {
			
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					logger.error("游标关闭失败",e);
				}
			}
			
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					logger.error("句柄关闭失败",e);
				}
			}
			
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					logger.error("链接关闭失败",e);
				}
			}
		}
	}
	
	/**
	 * Same paging and row-to-JSON conversion as loaddata, but each row is added with sadd to the
	 * one set named by cacheName and key instead of getting its own key.
	 */
	private static void loaddataset(String url,String username,String passwd,String sql,String cacheName,String key){
		CacheManagerRedis redis = CacheManagerRedis.getWebInstance();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			
			Class.forName("org.gjt.mm.mysql.Driver").newInstance();
			conn = DriverManager.getConnection(url, username, passwd);
			sql += " limit ?,?";
			stmt = conn.prepareStatement(sql);
			
			
			// The delete runs before any page is read, so the set is rebuilt from scratch. A blank
			// key clears every key matching the cacheName prefix.
			if (StringUtils.isNotBlank(key)){
				redis.delKey(cacheName, key);
			}else{
				redis.delKeys(cacheName+"*");
			}
			int pageSize = 10000;
			int pageId = 0;
			ResultSetMetaData rsmd = null;
			int cols = 0;
			boolean hasdata = true;
			while(hasdata){
				stmt.setInt(1, pageId*pageSize);
				stmt.setInt(2, pageSize);
				hasdata = false;
				rs= stmt.executeQuery();
				if (pageId==0){
					rsmd = rs.getMetaData(); 
					cols     = rsmd.getColumnCount();
				}
				while (rs.next()){
					hasdata= true;
					JSONObject obj = new JSONObject();
					for (int i=1;i<=cols;i++){
						obj.put(rsmd.getColumnLabel(i), rs.getString(i));
					}
					// Every row goes into the same cacheName/key set, so identical JSON rows
					// collapse into one set member.
					redis.sadd(cacheName, key, 0, obj.toJSONString());
				}
				pageId++;
			}
			
		} catch (Exception e) {
			logger.error("", e);
		} finally {
			
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					logger.error("游标关闭失败",e);
				}
			}
			
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					logger.error("句柄关闭失败",e);
				}
			}
			
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					logger.error("链接关闭失败",e);
				}
			}
		}
	}
}
