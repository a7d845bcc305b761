/*
 * Sends signalling commands over RudpDataUtil to three groups of backend servers, sgs, ims and
 * show, whose addresses come from a Redis set and are parsed from JSON into ServiceDefine. Each
 * group's list is loaded on first use and kept in a static volatile field until reloadDeploys
 * replaces it. A command is a map from integer parameter keys to strings. sendSgsCmd, sendImsCmd
 * and sendShowCmd either send to the one server whose srvId matches or send to every listed server
 * through sendData. Most public helpers then turn the reply's code into an int with checkMap.
 * initSignalClient, init and main bind the local socket on all interfaces, and init also starts
 * the send and receive threads.
 */
package com.ixnetro.common.signal;

import com.alibaba.fastjson.JSON;
import com.ixnetro.common.cache.CacheManagerRedis;
import com.ixnetro.common.rudp.RudpDataUtil;
import com.ixnetro.common.rudp.RudpSendresSrvImpl;
import com.ixnetro.common.rudp.thread.RudpReceiveDataManager;
import com.ixnetro.common.rudp.thread.RudpSendDataManager;
import com.ixnetro.common.signal.bean.CommonNotify;
import com.ixnetro.common.signal.bean.ServiceDefine;

import static com.ixnetro.common.rudp.RudpCmdDefine.*;
import static com.ixnetro.common.rudp.RudpParamDefine.*;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SignalCmdUtil {
	/**
	 * 日志
	 */
	protected final static transient Logger log = LoggerFactory.getLogger(SignalCmdUtil.class);

	/**
	 * Null until first loaded. Because getServiceDeploys returns null for an empty Redis set, the
	 * field can stay null, so each later send tries the load again and then throws.
	 */
	private static transient volatile List<ServiceDefine> sgsDeploys = null;

	private static transient volatile List<ServiceDefine> imsDeploys = null;

	private static transient volatile List<ServiceDefine> showDeploys = null;

	/**
	 * locker guards reloadDeploys and the lazy ims load. lockerSgs and lockerShow guard only the
	 * lazy sgs and show loads.
	 */
	private final static Object locker = new Object();
	
	private final static Object lockerSgs = new Object();
	
	private final static Object lockerShow = new  Object();

	/**
	 * Sequence part of genMsgId. It only moves inside that synchronized method, going 1 to 1000
	 * and then back to 0.
	 */
	private static int msgid = 0;
	/**
	 * 初始化信令客户端
	 */
	public static void initSignalClient(){
		// Binds the default local port 18621 on all interfaces.
		initSignalClient(18621);
	}
	
	public static void initSignalClient(int port){
		// 初始化客户端
		try {
            //初始化客户端
            String hostname = "0.0.0.0";
            InetAddress address = InetAddress.getByName(hostname);               
            SocketAddress socketAddress = new InetSocketAddress(address, port);            
            //初始化socket
            RudpDataUtil.initSocket(socketAddress);
        } catch (Exception e) {
            log.error("初始化客户端socket失败", e);            
        }
	}
	
	/**
	 * Replaces all three lists in a fixed order. If the ims read throws, sgsDeploys already holds
	 * the new list and showDeploys keeps the old one. A type whose set is empty becomes null and
	 * is loaded again lazily on its next send.
	 */
	public static void reloadDeploys() throws Exception {
		synchronized (locker) {
			sgsDeploys = getServiceDeploys("sgs");
			imsDeploys = getServiceDeploys("ims");
			showDeploys = getServiceDeploys("show");
		}
	}
	
	public static void loadImsDeploys() throws Exception {
		// Fast path reads the volatile field without locking. The second check inside the lock
		// makes concurrent first callers read Redis only once.
		if(imsDeploys != null) {
			return;
		}
		
		synchronized (locker) {
			if(imsDeploys != null) {
				return;
			}
			
			imsDeploys = getServiceDeploys("ims");
		}
	}
	
	public static void loadSgsDeploys() throws Exception {
		if(sgsDeploys != null) {
			return;
		}
		
		synchronized (lockerSgs) {
			if(sgsDeploys != null) {
				return;
			}
			
			sgsDeploys = getServiceDeploys("sgs");
		}
	}
	
	public static void loadShowDeploys() throws Exception {
		if(showDeploys != null) {
			return;
		}
		
		synchronized (lockerShow) {
			if(showDeploys != null) {
				return;
			}
			
			showDeploys = getServiceDeploys("show");
		}
	}

	/**
	 * Reads the members for srvType from the web Redis instance and parses each non-empty member
	 * as a ServiceDefine JSON object. It returns null rather than an empty list when the set is
	 * null or empty. If every member is an empty string, it returns an empty list. The list order
	 * follows the Set's iteration order, so the order in which servers are sent to is not fixed. A
	 * member that fails to parse throws out of this method, and the whole load is abandoned.
	 */
	private static List<ServiceDefine> getServiceDeploys(String srvType) throws Exception {
		List<ServiceDefine> serviceList = null;
		CacheManagerRedis redis = CacheManagerRedis.getWebInstance();
		Set<String> srvs = redis.smembers("SERVICE_CFG", srvType);
		if(srvs != null && srvs.size() > 0) {
			serviceList = new ArrayList<ServiceDefine>();
			for(String srv : srvs) {
				log.info("###########" + srv);
				if(srv != null && !"".equals(srv)) {
					serviceList.add(JSON.parseObject(srv, ServiceDefine.class));
				}
			}
		}
		return serviceList;
	}

	/**
	 * 日志用的参数副本，去掉密码和鉴权码
	 */
	private static String paramForLog(Map<Integer, String> param) {
		// Works on a copy, so taking out the password and skip-auth keys for the log never changes
		// the map that is sent. The skip-auth key is present only in maps that were already sent
		// once, as in refreshData and kickUser.
		Map<Integer, String> copy = new HashMap<Integer, String>(param);
		copy.remove(cmd_param_password);
		copy.remove(cmd_param_skip_auth);
		return copy.toString();
	}

	public static Map<Integer, String> sendImsCmd(HashMap<Integer, String> param, boolean async,long srvId) throws Exception {
		loadImsDeploys();
		if(imsDeploys == null) {
			throw new Exception("服务列表为空，请刷新REDIS缓存");
		}

		log.info("\n@@@@@@@@@@@@@@@@@调用ims服务@@@@@@@@@@@@\n" + " ims 服务列表 " + imsDeploys.toString() + "\n调用报文"
				+ paramForLog(param));
		// srvId 0 or below, such as the -1 passed by mediaRecord, skips the lookup and goes
		// straight to sending to every server.
		if(srvId>0){
			for(ServiceDefine define:imsDeploys){
				// The match is on text: srvId 3 becomes "3" and must equal define.srvId exactly.
				if(define.srvId.equals(String.valueOf(srvId))){
					return sendDataSingle(param, async, define);
				}
			}
		}
		// Also reached when srvId is positive but matches no listed server, so the command then
		// goes to every ims server.
		return sendData(param,async,imsDeploys);
	}

	public static Map<Integer, String> sendSgsCmd(HashMap<Integer, String> param, boolean async,long srvId) throws Exception {
		loadSgsDeploys();
		if(sgsDeploys == null) {
			throw new Exception("服务列表为空，请刷新REDIS缓存");
		}

		log.info("\n@@@@@@@@@@@@@@@@@调用sgs服务@@@@@@@@@@@@\n" + " sgs 服务列表 " + sgsDeploys.toString() + "\n调用报文"
				+ paramForLog(param));
		if(srvId>0){
			for(ServiceDefine define:sgsDeploys){
				if(define.srvId.equals(String.valueOf(srvId))){
					return sendDataSingle(param, async, define);
				}
			}
		}
		// Same fallback as for ims: an unmatched srvId still sends to all sgs servers.
		return sendData(param,async,sgsDeploys);
	}

	public static Map<Integer, String> sendShowCmd(HashMap<Integer, String> param, boolean async,long srvId) throws Exception {
		loadShowDeploys();
		if(showDeploys == null) {
			throw new Exception("服务列表为空，请刷新REDIS缓存");
		}

		log.info("\n@@@@@@@@@@@@@@@@@调用show服务@@@@@@@@@@@@\n" + " show 服务列表 " + showDeploys.toString() + "\n调用报文"
				+ paramForLog(param));
		if(srvId>0){
			for(ServiceDefine define:showDeploys){
				if(define.srvId.equals(String.valueOf(srvId))){
					return sendDataSingle(param, async, define);
				}
			}
		}
		return sendData(param,async,showDeploys);
	}
	
	/**
	 * Uses only the caller's server and never loads or reads the cached show list. The local list
	 * shadows the static field of the same name.
	 */
	public static Map<Integer, String> sendShowCmd(HashMap<Integer, String> param,ServiceDefine serviceDefine) throws Exception {
	
		List showDeploys = new ArrayList<ServiceDefine> ();
		showDeploys.add(serviceDefine);

		log.info("\n@@@@@@@@@@@@@@@@@调用show服务@@@@@@@@@@@@\n" + " show 服务列表 " + showDeploys.toString() + "\n调用报文"
				+ paramForLog(param));
		
		// Always a synchronous send to the one given server. A reply whose code is not 0 comes
		// back as it is, and no reply as null.
		return sendData(param,false,showDeploys);
	}
	
	/**
	 * Same request as the show mediaRecord below, but sent to one given server instead of the
	 * cached show list. time_len is fixed at "8" and count at "3".
	 */
	public static int mediaRecord(long rid,long uid,String refId,String cmd, ServiceDefine serviceDefine) throws Exception{
		HashMap<Integer, String> req = new HashMap<Integer, String>();
		req.put(cmd_param_cmd_type, String.valueOf(cmd_type_admin_req));
		req.put(cmd_param_subcmd, cmd);
		req.put(cmd_param_rid, String.valueOf(rid));
		req.put(cmd_param_uid, String.valueOf(uid));
		req.put(cmd_param_ref_id, refId);
		req.put(cmd_param_time_len, "8");
		req.put(cmd_param_count, "3");
		// A null result from sendShowCmd (no reply) becomes 0 in checkMap.
		Map<Integer, String> map = sendShowCmd(req,serviceDefine);
		return checkMap(map);
	}

	/**
	 * Sends to every server in order. A failure on one server is logged and the loop moves on. The
	 * result is the last reply whose code is 0, else the first reply with another code. It is null
	 * when no server replied, and always null when async, since sendDataSingle returns null then.
	 */
	private static Map<Integer, String> sendData(HashMap<Integer, String> param, boolean async ,List<ServiceDefine> deploys){
		// Example: replies with codes 5, 0 and 7 in that order. The first sets rtn because rtn is
		// null. The second replaces it because its code is 0. The third is ignored because rtn is
		// set and 7 is not 0. The result carries code 0.
		Map<Integer, String> rtn = null;
		for(ServiceDefine srvDefine : deploys) {
			try {
				Map<Integer, String> map = sendDataSingle(param, async, srvDefine);
				// checkMap can throw NumberFormatException on a non-numeric code. The catch below
				// logs it, and that server's reply is dropped.
				if(map != null && (rtn == null || checkMap(map) == 0)) {
					rtn = map;
				}
			} catch(Exception e) {
				log.error("调用发送广播失败", e);
			}
		}
		
		return rtn;
	}

	/**
	 * Adds the skip-auth entry to the caller's own map, so a reused map keeps it for later sends.
	 * extIp is resolved again on every call.
	 */
	private static Map<Integer, String> sendDataSingle(HashMap<Integer, String> param, boolean async, ServiceDefine srvDefine) throws Exception {
		param.put(cmd_param_skip_auth, "<skip-auth-code>"); //跳过权限校验
		SocketAddress srvAddress = new InetSocketAddress(InetAddress.getByName(srvDefine.extIp), srvDefine.srvPort);
		if(async) {
			RudpDataUtil.sendDataAsyn(param, srvAddress, null);
			return null;
		}
		return RudpDataUtil.sendDataSync(param, srvAddress, null);
	}

	/**
	 * 发送广播信息(向从uid发送消息给to_rid或to_uid，二选一)
	 * @param torid
	 * @param rouid
	 */
	public static void sendGameNotify(Long torid,Long rouid,String type,String userInfo,String roundInfo,String wageInfo){
		try{
			HashMap<Integer, String> param = new HashMap<Integer, String>();
			param.put(cmd_param_cmd_type, String.valueOf(cmd_type_game_ntf));
			if(torid != null && torid > 0){
				param.put(cmd_param_to_rid, torid.toString());
			}
			if(rouid != null && rouid > 0){
				param.put(cmd_param_to_uid, rouid.toString());
			}
			if(roundInfo != null && !"".equals(roundInfo)){
				param.put(cmd_param_round_info, roundInfo);
			}
			if(wageInfo != null && !"".equals(wageInfo)){
				param.put(cmd_param_wage_info, wageInfo);
			}
			if(type != null && !"".equals(type)){
				param.put(cmd_param_type, type);
			}
			if(userInfo != null && !"".equals(userInfo)){
				param.put(cmd_param_user_info, userInfo);
			}
			//通知uid
			param.put(cmd_param_uid, "10000"); 
			log.info("######发送通知:" + param.toString());
			sendSgsCmd(param,true,0);
		} catch (Exception e) {
			log.error("发送游戏通知失败", e);
		}
	}
	
	
	/**
	 * A null getUid() throws NullPointerException, which is caught and logged, so nothing is sent.
	 * The command, type and text values are put in as they are, even when null.
	 */
	public static void sendNofity(CommonNotify ntfObj){
		try {
			HashMap<Integer, String> param = new HashMap<Integer, String>();
			param.put(cmd_param_cmd_type, ntfObj.getNotifyCmd());
			param.put(cmd_param_type, ntfObj.getNotifyType());
			param.put(cmd_param_text, ntfObj.getNotifyText());
			param.put(cmd_param_uid, ntfObj.getUid().toString());
			   
		    if(ntfObj.getNotifyNote()!=null&&!"".equals(ntfObj.getNotifyNote())){
		    	param.put(cmd_param_note, ntfObj.getNotifyNote());
		    }
		    if(ntfObj.getToDistid()!=null&&ntfObj.getToDistid()>0){
				param.put(cmd_param_to_dist_id, ntfObj.getToDistid().toString());
		    }
		  	if(ntfObj.getToDeptid()!=null&&ntfObj.getToDeptid()>0){
				param.put(cmd_param_to_dept_id, ntfObj.getToDeptid().toString());
		    }
		    if(ntfObj.getToRid()!=null&&ntfObj.getToRid()>0){
				param.put(cmd_param_to_rid, ntfObj.getToRid().toString());
			}
		    if(ntfObj.getToUid()!=null&&ntfObj.getToUid()>0){
				param.put(cmd_param_to_uid, ntfObj.getToUid().toString());
		    }
			sendSgsCmd(param,true,0);
		} catch (Exception e) {
			log.error("发送系统通知失败", e);
		}
	}
	
	/**
	 * Sent asynchronously, so no reply is read and nothing is returned. srvId chooses one sgs
	 * server or, when it doesn't match, all of them.
	 */
	public static void getKickedUser(String rid,long srvId) throws Exception{
		HashMap<Integer, String> req = new HashMap<Integer, String>();
		req.put(cmd_param_cmd_type, String.valueOf(cmd_type_admin_req));
		req.put(cmd_param_rid, rid);
		req.put(cmd_param_admin_cmd, "get_kicked_user");
		sendSgsCmd(req,true,srvId);
	}


	/**
	 * Copies only the known string keys of params into their integer parameters. Absent keys are
	 * left out, and a null params sends just rid, uid and subcmd. The password travels in the
	 * request but paramForLog keeps it out of the log.
	 */
	public static int modifyRoom(long rid,long uid,String cmd,Map<String, String> params,long srvId) throws Exception {
		HashMap<Integer, String> req = new HashMap<Integer, String>();
		req.put(cmd_param_cmd_type, String.valueOf(cmd_type_modify_room));
		req.put(cmd_param_rid, String.valueOf(rid));
		req.put(cmd_param_uid, String.valueOf(uid));
		req.put(cmd_param_subcmd, cmd);
		if(params!=null){
			String kickedId=params.get("kickedId");
			if(kickedId!=null){
				req.put(cmd_param_kicked_id, kickedId);
			}
			String time=params.get("time");
			if(time!=null){
				req.put(cmd_param_time_len, time);
			}
			String play=params.get("play_control");
			if(play!=null){
				req.put(cmd_param_play_control, play);
			}
			String msg=params.get("msg_control");
			if(msg!=null){
				req.put(cmd_param_msg_control, msg);
			}
			String video=params.get("video_control");
			if(video!=null){
				req.put(cmd_param_video_control, video);
			}
			String enter=params.get("enter_mode");
			if(enter!=null){
				req.put(cmd_param_enter_mode, enter);
			}
			String password=params.get("password");
			if(password!=null){
				req.put(cmd_param_password, password);
			}
		}
		Map<Integer, String> map = sendSgsCmd(req,false,srvId);
		return checkMap(map);
	}
	
	/**
	 * A null map counts as success (0), which covers async sends and sync sends that got no
	 * reply. A reply without a code gives -1. A non-numeric code throws NumberFormatException.
	 */
	private static int checkMap(Map<Integer, String> map) throws Exception{
		// Example: a reply code "0" gives 0 and "-3" gives -3.
		if(map == null) {
			return 0;
		}
		
		// Every reply is logged at error level, whatever its code.
		log.error("##########调用返回" + map);
		if(map != null && map.containsKey(cmd_param_code)) {
			return Integer.parseInt(map.get(cmd_param_code));
		}
		
		return -1;
	}

	public static void refreshData(String[] rid,String[] uid) throws Exception {
		HashMap<Integer, String> req = new HashMap<Integer, String>();
		req.put(cmd_param_cmd_type, String.valueOf(cmd_type_admin_req));
		req.put(cmd_param_admin_cmd, "refresh_data");
		// req is reused. When the uid loop runs, it still holds the skip-auth entry, which goes to
		// ims too; the last rid is taken out first.
		if (rid != null && rid.length > 0) {
				// Each rid is a separate asynchronous send to every sgs server, because srvId 0
				// skips the lookup.
				for(String id : rid){
					req.put(cmd_param_rid, id);
					sendSgsCmd(req,true,0);
				}
		}
		
		if (uid != null && uid.length > 0) {
			req.remove(cmd_param_rid);
			for(String id : uid){
				req.put(cmd_param_uid, id);
				sendImsCmd(req,true,0);
			}
		}
	}
	
	/**
	 * srvId -1 sends to every show server synchronously. The reply chosen by sendData's rule
	 * decides the result.
	 */
	public static int mediaRecord(long rid,long uid,String refId,String cmd) throws Exception{
		HashMap<Integer, String> req = new HashMap<Integer, String>();
		req.put(cmd_param_cmd_type, String.valueOf(cmd_type_admin_req));
		req.put(cmd_param_subcmd, cmd);
		req.put(cmd_param_rid, String.valueOf(rid));
		req.put(cmd_param_uid, String.valueOf(uid));
		req.put(cmd_param_ref_id, refId);
		req.put(cmd_param_time_len, "8");
		req.put(cmd_param_count, "3");
		Map<Integer, String> map = sendShowCmd(req,false,-1);
		return checkMap(map);
	}
	
	/**
	 * Passes the video and audio ids and the mdsServers string through unchanged, with the same
	 * fixed time_len and count as the other mediaRecord calls.
	 */
	public static int mediaRecord(long rid,long uid,String cmd,long videoId,long audioId,String mdsServers) throws Exception{
		HashMap<Integer, String> req = new HashMap<Integer, String>();
		req.put(cmd_param_cmd_type, String.valueOf(cmd_type_admin_req));
		req.put(cmd_param_subcmd, cmd);
		req.put(cmd_param_rid, String.valueOf(rid));
		req.put(cmd_param_uid, String.valueOf(uid));
		req.put(cmd_param_video_id, String.valueOf(videoId));
		req.put(cmd_param_audio_id, String.valueOf(audioId));
		req.put(cmd_param_mds_info, mdsServers);
		req.put(cmd_param_time_len, "8");
		req.put(cmd_param_count, "3");
		Map<Integer, String> map = sendShowCmd(req,false,-1);
		return checkMap(map);
	}
	
	/**
	 * membership is sent as the right parameter, and memberId and memberName as the destination.
	 */
	public static int addMember(String rid,String uid,String memberId,String memberName,String membership,long srvId) throws Exception{
		
		HashMap<Integer, String> req = new HashMap<Integer, String>();
		req.put(cmd_param_cmd_type, String.valueOf(cmd_type_modify_room));
		req.put(cmd_param_rid, rid);
		req.put(cmd_param_uid, uid);
		req.put(cmd_param_right, membership);
		req.put(cmd_param_dest_id, memberId);
		req.put(cmd_param_dest_name, memberName);
		req.put(cmd_param_subcmd, "add_member");
		Map<Integer, String> map = sendSgsCmd(req,false,srvId);
		return checkMap(map);
	}
	
	/**
	 * Synchronous, so the result is the chosen sgs server's reply code, or 0 when no reply came
	 * back.
	 */
	public static int dismissRoom(String rid,long srvId) throws Exception{
		HashMap<Integer, String> notify = new HashMap<Integer, String>();
		notify.put(cmd_param_cmd_type, String.valueOf(cmd_type_admin_req));
		notify.put(cmd_param_admin_cmd, "dismiss_room");
		notify.put(cmd_param_rid, rid);
		Map<Integer, String> map = sendSgsCmd(notify,false,srvId);
		return checkMap(map);
	}

	public static int kickUser(String rid, String uid, boolean ims,long srvId) throws Exception {
		HashMap<Integer, String> notify = new HashMap<Integer, String>();
		notify.put(cmd_param_cmd_type, String.valueOf(cmd_type_admin_req));
		notify.put(cmd_param_admin_cmd, "force_out");
		//通知uid
		notify.put(cmd_param_uid, "10000");
	    // The code value is part of the request sent to sgs, set here before any reply exists.
	    notify.put(cmd_param_code, "6074");
	    notify.put(cmd_param_rid, rid);
	    notify.put(cmd_param_kicked_id, uid);
	    Map<Integer, String> map = sendSgsCmd(notify,false,srvId);
	    
	    // The same notify map, now holding the skip-auth entry, goes on to ims. Its async send
	    // returns null, so the result is what sgs replied.
	    if(ims) {
	    	sendImsCmd(notify,true,srvId);
	    }
	    
	    return checkMap(map);
	}
	/**
	 * 从房间踢出用户
	 * @param rid
	 * @param kickedId
	 * @throws Exception 
	 */
	public static int kickRoomUser(long rid,long uid,String type,String kickedId,long srvId) throws Exception{
		HashMap<Integer, String> notify = new HashMap<Integer, String>();
		notify.put(cmd_param_cmd_type, String.valueOf(cmd_type_admin_req));
		notify.put(cmd_param_admin_cmd, "kick_user");
		notify.put(cmd_param_rid, String.valueOf(rid));
		notify.put(cmd_param_uid, String.valueOf(uid));
	    notify.put(cmd_param_kicked_id, kickedId);
	    notify.put(cmd_param_type, type);
	    notify.put(cmd_param_time_len, "1000000");
	    Map<Integer, String> map = sendSgsCmd(notify,false,srvId);
	    return checkMap(map);
	}
	
	/**
	 * 生成MsgId<br/>
	 * <pre>
	 * 	一、由两部分组成：<br/>
	 * 		1、取fromid+toid中整数的后6位（数据不够6位，用10w替代）<br/>
	 * 		2、取时间戳中整数的后6位（数据不够6位，用10w替代）<br/>
	 * 		3、取流水号中整数的后4位（数据不够4位，用1000替代）
	 * 	二、总共16位
	 * </pre>
	 * 
	 * @param uid
	 * @param destId
	 * @param timestamp
	 * @return
	 */
	public static synchronized String genMsgId(long uid, long destId, long timestamp) {
		StringBuilder msgidstr = new StringBuilder();
		long tmpid = (uid + destId) % 1000000; //uid + destid取6位
		if(tmpid < 100000) {
			tmpid += 100000;
		}
		msgidstr.append(tmpid);
		
		long tmp = timestamp % 1000000; //时间戳取6位
		if(tmp < 100000) {
			tmp += 100000;
		}
		msgidstr.append(tmp);
		
		//msgid自增
		msgid++;
		if(msgid < 1000) { //取四位流水
			msgidstr.append(1000 + msgid);
		} else { //msgid达到1000，归零
			msgidstr.append(msgid);
			msgid = 0;
		}
		
		return msgidstr.toString();
	}
	
	/**
	 * 发送im消息
	 * 
	 */
	public static void sendMsg(long uid, long destId, String message, String msgType) throws Exception {
		try {
			// loadImsDeploys returns early for a non-null list. An empty list loaded from Redis
			// therefore passes through it, and the second check throws.
			if(imsDeploys == null || imsDeploys.size() <= 0) {
				loadImsDeploys();
			}
			
			if(imsDeploys == null || imsDeploys.size() <= 0) {
				throw new Exception("服务列表配置出错，请检查NMC-ImsSrv");
			}
			
			HashMap<Integer, String> params = new HashMap<Integer, String>();
			// A uid of 0 is replaced by the system sender 10000, which is also used for snd_id and
			// the generated message id.
			if(uid == 0) {
				uid = 10000;
			}
			
			long curtime = System.currentTimeMillis();
			params.put(cmd_param_via, "bcs"); //消息发布渠道
			params.put(cmd_param_cmd_type,String.valueOf(cmd_type_send_msg)); 
			params.put(cmd_param_uid, String.valueOf(uid));
			params.put(cmd_param_snd_id, String.valueOf(uid)); //发送人ID 
			params.put(cmd_param_dest_id, String.valueOf(destId)); //接收人ID 
			params.put(cmd_param_rcv_id, String.valueOf(destId)); //接收人ID 
			params.put(cmd_param_mid, genMsgId(uid, destId, curtime)); //消息ID 
			params.put(cmd_param_time, String.valueOf(curtime)); //发送时间 
			params.put(cmd_param_send_type, msgType); //消息类别，lcl=本地消息目前，bcs=广播，rty=异步IM，org=同步IM，
			params.put(cmd_param_msg, message); // 消息文本
			// This method calls RudpDataUtil directly and not sendDataSingle, so the skip-auth
			// entry is added here.
			params.put(cmd_param_skip_auth, "<skip-auth-code>"); //跳过权限校验
			
			boolean success = false;
			for(ServiceDefine srvDefine : imsDeploys) {
				try {
				    SocketAddress srvAddress = new InetSocketAddress(InetAddress.getByName(srvDefine.extIp), srvDefine.srvPort);
				    RudpDataUtil.sendDataAsyn(params, srvAddress, null);
				    // success becomes true once any single server's address resolves and the
				    // asynchronous send returns without throwing. Delivery is not checked.
				    success = true;
				} catch(Exception e) {
					log.error(JSON.toJSONString(srvDefine) + " failed.", e);
				}
			}
			
			if(!success) {
				throw new Exception("信息发送失败");
			}
		} catch (Exception e) {
			log.error("IMS消息发送失败：", e);
		}
	}
	
	/**
	 * 发送im消息
	 * 
	 * senduid可能是个管理员 用于消息发送方被封掉时用
	 */
		public static void sendMsgByUMsgId(long uid,long senduid, long destId, String message, String msgType, long msgId) throws Exception {
		try {
			if(imsDeploys == null || imsDeploys.size() <= 0) {
				loadImsDeploys();
			}
			
			if(imsDeploys == null || imsDeploys.size() <= 0) {
				throw new Exception("服务列表配置出错，请检查NMC-ImsSrv");
			}
			
			HashMap<Integer, String> params = new HashMap<Integer, String>();
			if(uid == 0) {
				uid = 10000;
			}
			
			long curtime = System.currentTimeMillis();
			params.put(cmd_param_via, "bcs"); //消息发布渠道
			params.put(cmd_param_cmd_type,String.valueOf(cmd_type_send_msg)); 
			params.put(cmd_param_uid, String.valueOf(uid));
			params.put(cmd_param_snd_id, String.valueOf(senduid)); //发送人ID ,这是可能是个管理员，用于踢掉的时候发送给指定人员封禁信息
			params.put(cmd_param_dest_id, String.valueOf(destId)); //接收人ID 
			params.put(cmd_param_rcv_id, String.valueOf(destId)); //接收人ID 
			params.put(cmd_param_mid, String.valueOf(msgId)); //原消息ID
			params.put(cmd_param_time, String.valueOf(curtime)); //发送时间 
			params.put(cmd_param_send_type, msgType); //消息类别，lcl=本地消息目前，bcs=广播，rty=异步IM，org=同步IM，
			params.put(cmd_param_msg, message); // 消息文本
			params.put(cmd_param_skip_auth, "<skip-auth-code>"); //跳过权限校验
			
			boolean success = false;
			for(ServiceDefine srvDefine : imsDeploys) {
				try {
				    SocketAddress srvAddress = new InetSocketAddress(InetAddress.getByName(srvDefine.extIp), srvDefine.srvPort);
				    RudpDataUtil.sendDataAsyn(params, srvAddress, null);
				    success = true;
				} catch(Exception e) {
					log.error(JSON.toJSONString(srvDefine) + " failed.", e);
				}
			}
			
			if(!success) {
				throw new Exception("信息发送失败");
			}
		} catch (Exception e) {
			log.error("IMS消息发送失败：", e);
		}
	}
	
/**
     * 发送im消息
	 * 
	 * @param destId  接信人
	 * @param message 消息文本
	 * @param msgType 消息类别:lcl=本地消息目前，bcs=广播，rty=异步IM，org=同步IM
	 * @param msgId 消息ID 调用者必须提供，保证唯一性
	 * @throws Exception
	 */
	public static void sendMsgByMsgId(long uid, long destId, String message, String msgType, long msgId) throws Exception {
		try {
			if(imsDeploys == null || imsDeploys.size() <= 0) {
				loadImsDeploys();
			}
			
			if(imsDeploys == null || imsDeploys.size() <= 0) {
				throw new Exception("服务列表配置出错，请检查NMC-ImsSrv");
			}
			
			HashMap<Integer, String> params = new HashMap<Integer, String>();
			if(uid == 0) {
				uid = 10000;
			}
			
			long curtime = System.currentTimeMillis();
			params.put(cmd_param_via, "bcs"); //消息发布渠道
			params.put(cmd_param_cmd_type,String.valueOf(cmd_type_send_msg)); 
			params.put(cmd_param_uid, String.valueOf(uid));
			params.put(cmd_param_snd_id, String.valueOf(uid)); //发送人ID 
			params.put(cmd_param_dest_id, String.valueOf(destId)); //接收人ID 
			params.put(cmd_param_rcv_id, String.valueOf(destId)); //接收人ID 
			params.put(cmd_param_mid, String.valueOf(msgId)); //原消息ID
			params.put(cmd_param_time, String.valueOf(curtime)); //发送时间 
			params.put(cmd_param_send_type, msgType); //消息类别，lcl=本地消息目前，bcs=广播，rty=异步IM，org=同步IM，
			params.put(cmd_param_msg, message); // 消息文本
			params.put(cmd_param_skip_auth, "<skip-auth-code>"); //跳过权限校验
			
			boolean success = false;
			for(ServiceDefine srvDefine : imsDeploys) {
				try {
				    SocketAddress srvAddress = new InetSocketAddress(InetAddress.getByName(srvDefine.extIp), srvDefine.srvPort);
				    RudpDataUtil.sendDataAsyn(params, srvAddress, null);
				    success = true;
				} catch(Exception e) {
					log.error(JSON.toJSONString(srvDefine) + " failed.", e);
				}
			}
			
			if(!success) {
				throw new Exception("信息发送失败");
			}
		} catch (Exception e) {
			log.error("IMS消息发送失败：", e);
		}
	}
	
	/**
	 * 通过 IMS 通知uid更新数据
	 * 
	 */
	public static void sengUpdateCmd(long uid) throws Exception {
		try {
			if(imsDeploys == null || imsDeploys.size() <= 0) {
				loadImsDeploys();
			}
			
			if(imsDeploys == null || imsDeploys.size() <= 0) {
				throw new Exception("服务列表配置出错，请检查NMC-ImsSrv");
			}
			
			HashMap<Integer, String> params = new HashMap<Integer, String>();
			long curtime = System.currentTimeMillis();
			params.put(cmd_param_via, "bcs"); //消息发布渠道
			params.put(cmd_param_cmd_type,String.valueOf(cmd_type_send_msg)); 
			params.put(cmd_param_uid, "10000");
			params.put(cmd_param_snd_id, "10000"); //发送人ID 
			params.put(cmd_param_rcv_id, String.valueOf(uid)); //接收人ID
			params.put(cmd_param_dest_id, String.valueOf(uid)); //接收人ID 
			params.put(cmd_param_msg, "@update@"); // 消息文本 
			// Passing 10000 for both ids keeps the id part fixed at 120000, so only the timestamp
			// and sequence parts vary.
			params.put(cmd_param_mid, genMsgId(10000, 10000, curtime)); //消息ID 
			params.put(cmd_param_time, String.valueOf(curtime)); //发送时间 
	
			params.put(cmd_param_skip_auth, "<skip-auth-code>"); //跳过权限校验
	
			boolean success = false;
			for(ServiceDefine srvDefine : imsDeploys) {
				try {
				    SocketAddress srvAddress = new InetSocketAddress(InetAddress.getByName(srvDefine.extIp), srvDefine.srvPort);
				    RudpDataUtil.sendDataAsyn(params, srvAddress, null);
				    success = true;
				} catch(Exception e) {
					log.error(JSON.toJSONString(srvDefine) + " failed.", e);
				}
			}
			
			if(!success) {
				throw new Exception("信息发送失败");
			}
		} catch (Exception e) {
			log.error("IMS消息发送失败：", e);
		}
	}
	
	public static void init(int port) throws Exception {
		//初始化客户端
        String hostname = "0.0.0.0";
        InetAddress address = InetAddress.getByName(hostname);               
        SocketAddress socketAddress = new InetSocketAddress(address, port);            
        //初始化socket
        RudpDataUtil.initSocket(socketAddress);

        // Ten fixed threads share an 800-slot queue. With DiscardPolicy, a task that arrives when
        // all ten are busy and the queue is full is dropped without an error.
        RudpSendresSrvImpl dealsrv = new RudpSendresSrvImpl();
		BlockingQueue<Runnable> recvqueue = new ArrayBlockingQueue<Runnable>(800);
		ExecutorService respExec = new ThreadPoolExecutor(10, 10, 10L, TimeUnit.MINUTES, recvqueue,
				new ThreadPoolExecutor.DiscardPolicy());
        RudpDataUtil.initBusiObj(respExec, dealsrv, null, 1);
        // Starts the send manager, then the receiver, then the receive manager. A failure at any
        // step is rethrown as a new Exception, and the later steps do not run.
        try {
	        //初始化发送数据管理线程
			RudpSendDataManager sendDataManager = new RudpSendDataManager();
			sendDataManager.start();
			log.error("发送数据管理线程启动成功");
        } catch(Exception e) {
        	throw new Exception("消息发送数据处理线程启动失败");
        }
        
        //初始化消息接收线程
        try {
	    	RudpDataUtil.startReceiver();
        } catch(Exception e) {
        	throw new Exception("消息接受线程启动失败");
        }
        	
        //初始化消息接收处理线程
        try {
	        //初始化接收数据管理线程
			RudpReceiveDataManager dataManager = new RudpReceiveDataManager();
			dataManager.start();
			log.error("接受数据管理线程启动成功");
        } catch(Exception e) {
        	throw new Exception("接受数据管理线程启动失败");
        }	
	}
	
	/**
	 * Manual entry point: binds port 18722 and sends one message with uid 300000010, sender 10000,
	 * destination 300000001, type "broad" and message id 1. It doesn't call init, so no manager
	 * threads are started.
	 */
	public static void main(String [] args) throws Exception {
		//初始化客户端
        String hostname = "0.0.0.0";
        InetAddress address = InetAddress.getByName(hostname);               
        SocketAddress socketAddress = new InetSocketAddress(address, 18722);            
        //初始化socket
        RudpDataUtil.initSocket(socketAddress);
        sendMsgByUMsgId(300000010l, 10000, 300000001, "测试", "broad", 1);
	}
	
	
}
