/*
 * Wraps the web instance of CacheManagerRedis in typed helpers for several kinds of records.
 * Users, channels, organisations, iOS tokens and location states are stored as JSON strings
 * written with mset under keys such as "USERINFO:" plus the id, and read back with getString given
 * the prefix and the id. Party presence and live-show users are hash fields, room membership is
 * one set per room, and moment operations are list queues filled with lpush and drained with rpop.
 * Each method except main catches every exception, prints its stack trace and returns a fallback
 * value instead of throwing.
 */
package com.ixnetro.common.cache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixnetro.common.constant.GlobalConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class RedisHelper {



	/**
	 * 获取用户的用户名
	 * @param uid
	 * @return
	 */
	public static String getUname(long uid){
		// The uid text is the fallback: a missing entry, a record without userName or any
		// exception all return, for example, "42" for uid 42.
		String uname = String.valueOf(uid);
		//1. 从缓存中获取用户的用户对象
		try{
			String objstr = CacheManagerRedis.getWebInstance().getString("USERINFO", String.valueOf(uid));
            JSONObject obj = JSONObject.parseObject(objstr);
			if(obj != null && obj.containsKey("userName")){
				uname = obj.getString("userName");
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		return uname;        
	}
	
	/**
     * 获取用户的用户名后 拼接UID
     * @param uid
     * @return
     */
    public static String getUnameAndUid(long uid){
        String uname = String.valueOf(uid);
        //1. 从缓存中获取用户的用户对象
        try{
            String objstr = CacheManagerRedis.getWebInstance().getString("USERINFO", String.valueOf(uid));
            JSONObject obj = JSONObject.parseObject(objstr);
            if(obj != null && obj.containsKey("userName")){
                // With userName "u1" and uid 42 this gives "u1[42]"; without a cached name the
                // result stays "42", with no brackets.
                uname = obj.getString("userName") + "["+uid+"]";
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        return uname;        
    }

	/**
	 * 设置用户用户名
	 * @param uid
	 * @param uname
	 * @param partyId
	 */
	public static void setUname(long uid, String uname,long partyId){
		try{
            // The record is rebuilt from the three arguments, so it replaces the whole JSON stored
            // under "USERINFO:" plus uid, written through mset with a single entry.
            JSONObject obj = new JSONObject();
            obj.put("uid",uid);
            obj.put("userName",uname);
            obj.put("partyId",partyId);

			Map< String,String>  datas = new HashMap< String,String>();
			datas.put("USERINFO:"+uid, obj.toJSONString());
			CacheManagerRedis.getWebInstance().mset(datas);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 删除用户用户名
	 * @param uid
	 */
	public static void delUnameInfo(long uid){
		try{
			CacheManagerRedis.getWebInstance().delKey("USERINFO", String.valueOf(uid));
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * 获取用户partyId
	 * @param uid
	 * @return
	 */
	public static Long getPartyId(long uid){
		// -1 is returned when there is no record, no partyId field or an exception; a record
		// {"partyId":5} gives 5.
		Long partyId = (long)-1;
		//1. 从缓存中获取用户的用户对象
		try{
			String objstr = CacheManagerRedis.getWebInstance().getString("USERINFO", String.valueOf(uid));
            JSONObject obj = JSONObject.parseObject(objstr);
			if(obj != null && obj.containsKey("partyId")){
				partyId = obj.getLong("partyId");
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		return partyId;
	}

	/**
	 * 根据channelId获取partyId
	 * @param channelId
	 * @return
	 */
	public static Long getPartyIdByChannelId (long channelId) {
		String channelInfo = "";
		try {
			channelInfo = getChannelInfo(channelId);
			// A blank or missing channel record returns null, a parse failure also ends in null,
			// and a record without partyId gives null from getLong.
			if (!StringUtils.isNotBlank(channelInfo)) {
				return null;
			}
            JSONObject jsonObject = JSONObject.parseObject(channelInfo);
            return jsonObject.getLong("partyId");
		} catch (Exception e) {
            e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取CHANNELINFO
	 * @param channelId
	 * @return
	 */
	public static String getChannelInfo(long channelId){
		// Returns "" instead of null when the lookup throws; on success it returns whatever
		// getString gives.
		String channelInfo = "";
		try{
			channelInfo = CacheManagerRedis.getWebInstance().getString("CHANNELINFO", String.valueOf(channelId));
		}catch(Exception e){
			e.printStackTrace();
		}
		return channelInfo;        
	}

	/**
	 * 设置CHANNEL信息
	 * @param channelId
	 * @param partyId
	 * @param channelName
	 * @param channelType
	 * @param isPublic
	 * @param maxCount
	 * @param adminUid
	 */
	public static void setChannelInfo(long channelId,long partyId, String channelName,long channelType,long isPublic,long maxCount,long adminUid){
		try{
            // All seven fields form one JSON object under "CHANNELINFO:" plus channelId;
            // getPartyIdByChannelId later reads partyId from it.
            JSONObject obj = new JSONObject();
            obj.put("channelId",channelId);
            obj.put("partyId",partyId);
            obj.put("channelName",channelName);
            obj.put("channelType",channelType);
            obj.put("isPublic",isPublic);
            obj.put("maxCount",maxCount);
            obj.put("adminUid",adminUid);
			Map< String,String>  datas = new HashMap< String,String>();
			datas.put("CHANNELINFO:"+channelId, obj.toJSONString());
			CacheManagerRedis.getWebInstance().mset(datas);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 删除CHANNEL信息
	 * @param channelId
	 */
	public static void delChannelInfo(long channelId){
		try{
			CacheManagerRedis.getWebInstance().delKey("CHANNELINFO", String.valueOf(channelId));
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * 获取单位名称
	 * @param orgId
	 * @return
	 */
	public static String getIxnetroOrg(long orgId){
		// Falls back to the orgId text, so orgId 7 with no cached orgName returns "7".
		String orgName = String.valueOf(orgId);
		//1. 从缓存中获取单位对象
		try{
			String objstr = CacheManagerRedis.getWebInstance().getString("ORGINFO", String.valueOf(orgId));
            JSONObject obj = JSONObject.parseObject(objstr);
			if(obj != null && obj.containsKey("orgName")){
				orgName = obj.getString("orgName");
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		return orgName;        
	}

	/**
	 * 设置单位名称
	 * @param orgId
	 * @param orgName
	 */
	public static void setIxnetroOrg(long orgId,String orgName){
		try{
            // The JSON stored under "ORGINFO:" plus orgId holds orgId and orgName, and
            // getIxnetroOrg reads orgName from it.
            JSONObject obj = new JSONObject();
            obj.put("orgId",orgId);
            obj.put("orgName",orgName);

			Map< String,String>  datas = new HashMap< String,String>();
			datas.put("ORGINFO:"+orgId, obj.toJSONString());
			CacheManagerRedis.getWebInstance().mset(datas);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 删除单位信息
	 * @param orgId
	 */
	public static void delOrgInfo(long orgId){
		try{
			CacheManagerRedis.getWebInstance().delKey("ORGINFO", String.valueOf(orgId));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
     * 获取组织在线人数
     * @param partyId
     * @return
     */
    public static long getPartyOnlineNum(long partyId){
        
        long onlineUserNum = 0;
        try{
            // Counts the fields in the party's hash, which setPartyUserOnline adds one per uid and
            // removePartyUserOnline deletes; an error leaves 0.
            onlineUserNum = CacheManagerRedis.getWebInstance().hlen("ONLINE_PARTY:" + partyId);
        }catch(Exception e){

            e.printStackTrace();
        }
        return onlineUserNum;
    }
    
    //设置用户定位状态
    public static void setUserLocationState(String tel,Long locationState) {
    	try{
            // Stores tel and locationState as JSON under "LOCATION_STATE:" plus tel, which
            // getUserLocationState reads back.
            JSONObject obj = new JSONObject();
            obj.put("tel",tel);
            obj.put("locationState",locationState);
            Map< String,String>  datas = new HashMap< String,String>();
            datas.put("LOCATION_STATE:"+tel, obj.toJSONString());
            CacheManagerRedis.getWebInstance().mset(datas);
        }catch(Exception e){

            e.printStackTrace();
        }
    }
    
  //获取用户定位状态
    public static Long getUserLocationState(String tel){
        
    	// There are three outcomes: a record with locationState returns that value, a missing
    	// record or field returns 99, and an exception returns 0.
    	long locationState = 0;
        try{
            String objstr = CacheManagerRedis.getWebInstance().getString("LOCATION_STATE", String.valueOf(tel));
            JSONObject obj = JSONObject.parseObject(objstr);
            if(obj != null && obj.containsKey("locationState")){
                locationState = obj.getLong("locationState");
            }else{
            	locationState = 99;
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        return locationState;
    }

    /**
     * 设置直属组织在线缓存
     * @param partyId
     * @param uid
     * @param userJson 用户基本信息 JSON字符串
     */
    public static void setPartyUserOnline(long partyId,long uid,String userJson){

        try{
            // Each user is one field, "ONLINE_USER:" plus uid, inside the hash "ONLINE_PARTY:"
            // plus partyId. Writing the same uid again overwrites its JSON, and the readers below
            // take imDisplayState from that JSON.
            CacheManagerRedis.getWebInstance().hset("ONLINE_PARTY:" + partyId
                    ,"ONLINE_USER:" + uid,userJson);

        }catch(Exception e){
            e.printStackTrace();
        }
    }
	
	/**
	 * 删除直属组织在线缓存
	 * @param partyId
	 * @param uid
	 */
	public static void removePartyUserOnline(long partyId,long uid){
		
        try{
            // Removes only this user's field; other users' fields in the same party hash remain.
            CacheManagerRedis.getWebInstance().hdel("ONLINE_PARTY:" + partyId,"ONLINE_USER:" + uid);
        }catch(Exception e){
            e.printStackTrace();
        }
	}

	/**
	 * 获取用户在线显示状态
	 * @param partyId
	 * @param uid
	 */
	public static int getPartyUserOnline(long partyId,long uid){
        int imDisplayState = 0;
	    try{
            // The live-show check runs first, so a user with a LIVEUSER entry gets
            // GlobalConstant.DISPLAY_LIVESHOW even when absent from the party hash. Otherwise the
            // imDisplayState from the party entry is returned, and no entry or any exception gives
            // 0.
            String userOnlineShowInfo = getUserOnLiveShow(uid);
            if(StringUtils.isNotBlank(userOnlineShowInfo)){
                return GlobalConstant.DISPLAY_LIVESHOW;
            }
	        String onlineUserInfo = CacheManagerRedis.getWebInstance().hget("ONLINE_PARTY:" + partyId
	                ,"ONLINE_USER:" + uid);
	        if(StringUtils.isNotBlank(onlineUserInfo)){

                JSONObject jsonObject = JSON.parseObject(onlineUserInfo);
	            imDisplayState = jsonObject.getInteger("imDisplayState");
            }else{
	            imDisplayState = 0;
            }
	    }catch(Exception e){
	        e.printStackTrace();
	    }
		return imDisplayState;
	}

	/**
	 * 获取直属组织在线缓存
	 * @param partyId
	 * @param uid
	 */
	public static String getPartyUserOnlineStr(long partyId,long uid){
		try{
			return CacheManagerRedis.getWebInstance().hget("ONLINE_PARTY:" + partyId
					,"ONLINE_USER:" + uid);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 判断用户在线
	 * @param partyId
	 * @param uid
	 */
	public static Boolean checkUserOnline(long partyId,long uid){
	    // This starts as true. If the lookup or the parse throws, the state is unknown and the
	    // method returns false.
	    boolean onlineFlag = true;
	    try{
	        String onlineUserInfo = CacheManagerRedis.getWebInstance().hget("ONLINE_PARTY:" + partyId
	                ,"ONLINE_USER:" + uid);
	        if(StringUtils.isNotBlank(onlineUserInfo)){

                JSONObject jsonObject = JSON.parseObject(onlineUserInfo);
                // The value is parsed from its string form, so both 7 and "7" in the JSON read as
                // 7. Only 7 counts as online; any other state or a blank entry gives false.
                Long onState =Long.parseLong(jsonObject.get("imDisplayState").toString());
                if(onState != 7){
                    onlineFlag = false;
                }
            }else{
	            onlineFlag = false;
            }
	    }catch(Exception e){
	        e.printStackTrace();
	        onlineFlag = false;
	    }
	    return onlineFlag;
	}

    /**
     * 房间在线人数
     * @param rid
     * @return
     */
    public static long getOnlineRoomUserNumByRid(long rid){

        long onlineRoomUserNum = 0;
        try {
            // Room membership is the set "ROOMUSER:" plus rid, holding uid strings; this returns
            // its size, or 0 on error.
            onlineRoomUserNum = CacheManagerRedis.getWebInstance().scard("ROOMUSER:" + rid);
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return onlineRoomUserNum;
    }

    /**
     * 判断用户在房间在线
     * @param rid
     * @param uid
     * @return
     */
    public static Boolean isRoomUserOnline(long rid, long uid){

        Boolean isRoomUserOnline = false;
        try {
            // uid is matched as its decimal text, so members must have been added in that same
            // form.
            isRoomUserOnline = CacheManagerRedis.getWebInstance().sismember("ROOMUSER:" + rid, String.valueOf(uid));
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return isRoomUserOnline;
    }

    /**
     * 获取房间在线用户
     * @param rid
     * @return
     */
    public static Set<String> getRoomUserMembers(long rid){
        // Returns null, not an empty set, when the lookup throws.
        Set<String> roomUserMembers = null;
        try {
            roomUserMembers = CacheManagerRedis.getWebInstance().smembers("ROOMUSER:" + rid);
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return roomUserMembers;
    }

    /**
     * 清除房间所有在线用户
     * @param rid
     */
    public static void clearRoomUser(long rid) {

        try {
            // Deletes the whole room set, after which a Redis set count for the room reports 0.
            CacheManagerRedis.getWebInstance().delKey("ROOMUSER:" + rid);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置房间在线用户
     * @param rid
     * @param uidMembers
     */
    public static void saddRoomUser(long rid, String... uidMembers) {

        try {
            // All given members are added in one call; adding a member already in the set leaves
            // it unchanged.
            CacheManagerRedis.getWebInstance().sadd("ROOMUSER:" + rid,0L, uidMembers);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 移除房间在线用户
     * @param rid
     * @param uidMembers
     */
    public static void remRoomUser(long rid, String... uidMembers){

        try {
            CacheManagerRedis.getWebInstance().srem("ROOMUSER:" + rid, uidMembers);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 用户直播状态
     * @param uid
     * @return
     */
    public static String getUserOnLiveShow(long uid){
        try {
            // Live-show users share the single hash "LIVEUSER", keyed by uid text; a non-blank
            // value here makes getPartyUserOnline report the live-show state.
            return CacheManagerRedis.getWebInstance().hget("LIVEUSER", String.valueOf(uid));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * 用户进行直播
     * @param uid
     * @param value 用户基本信息 JSON字符串
     */
    public static void userOnLiveShow(long uid, String value) {
        try {
            // Overwrites any earlier value for the same uid; userOffLiveShow removes it.
            CacheManagerRedis.getWebInstance().hset("LIVEUSER", String.valueOf(uid), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户结束直播
     * @param uid
     */
    public static void userOffLiveShow(long uid) {
        try {
            CacheManagerRedis.getWebInstance().hdel("LIVEUSER", String.valueOf(uid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 朋友圈相关
     */
    //保存朋友圈
	public static void saveMoment(String json) {
		try {
			// Moment operations use one list per kind: SAVE_MOMENT, SAVE_MOMENT_LIKE,
			// DEL_MOMENT_LIKE, SAVE_MOMENT_COMMENT, DEL_MOMENT_COMMENT and DEL_MOMENT. Writers
			// push at the head with lpush and the matching getters pop at the tail with rpop, so,
			// as with Redis lists, commands come out oldest first.
			CacheManagerRedis.getWebInstance().lpush("SAVE_MOMENT",json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//获取朋友圈指令
		public static String getMomentCommand(String key) {
			String json = null;
			try {
				// Pops from whichever list key names, so it can drain any of the moment queues; it
				// returns null when the pop throws.
				json = CacheManagerRedis.getWebInstance().rpop(key);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}
	
		//获取保存朋友圈指令
		public static String getSaveMoment() {
			String momentJsonStr = null;
			try {
				// Each call removes at most one queued save command, and a failure returns null.
				momentJsonStr = CacheManagerRedis.getWebInstance().rpop("SAVE_MOMENT");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return  momentJsonStr;
		}
	
		//增加点赞
		public static void addLike(String json) {
			try {
				// Like commands go to their own queue and are popped one at a time by getAddLike.
				CacheManagerRedis.getWebInstance().lpush("SAVE_MOMENT_LIKE",json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		//获取增加点赞朋友圈指令
		public static String getAddLike() {
			String momentJsonStr = null;
			try {
				momentJsonStr = CacheManagerRedis.getWebInstance().rpop("SAVE_MOMENT_LIKE");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return  momentJsonStr;
		}
	
		//减少点赞
		public static void remLike(String json) {
			try {
				// Unlike commands go to DEL_MOMENT_LIKE, separate from the like queue, so the two
				// queues are drained independently and no order is kept between them.
				CacheManagerRedis.getWebInstance().lpush("DEL_MOMENT_LIKE",json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		//获取删除点赞朋友圈指令
		public static String getRemLike() {
			String momentJsonStr = null;
			try {
				momentJsonStr = CacheManagerRedis.getWebInstance().rpop("DEL_MOMENT_LIKE");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return  momentJsonStr;
		}
	
		//增加评论
		public static void addComment(String json) {
			try {
				// Comment commands queue in SAVE_MOMENT_COMMENT and are popped by getAddComment.
				CacheManagerRedis.getWebInstance().lpush("SAVE_MOMENT_COMMENT",json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		//获取增加评论朋友圈指令
		public static String getAddComment() {
			String momentJsonStr = null;
			try {
				momentJsonStr = CacheManagerRedis.getWebInstance().rpop("SAVE_MOMENT_COMMENT");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return  momentJsonStr;
		}
	
		//删除评论
		public static void remComment(String json) {
			try {
				// Comment removals queue in DEL_MOMENT_COMMENT and are popped by getRemComent.
				CacheManagerRedis.getWebInstance().lpush("DEL_MOMENT_COMMENT",json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		//获取删除评论朋友圈指令
		public static String getRemComent() {
			String momentJsonStr = null;
			try {
				momentJsonStr = CacheManagerRedis.getWebInstance().rpop("DEL_MOMENT_COMMENT");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return  momentJsonStr;
		}
		
		//删除朋友圈
		public static void delMoment(String json) {
			try {
				// Moment deletions queue in DEL_MOMENT, separate from SAVE_MOMENT, and are popped
				// by getDelMoment.
				CacheManagerRedis.getWebInstance().lpush("DEL_MOMENT",json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		//获取删除朋友圈指令
		public static String getDelMoment() {
			String momentJsonStr = null;
			try {
				momentJsonStr = CacheManagerRedis.getWebInstance().rpop("DEL_MOMENT");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return  momentJsonStr;
		}
		
		//设置ios token
		public static void setIosToken(long uid,String deviceToken,String voipToken) {
			try{
	            // Both tokens go into one JSON object under "IOSTOKEN:" plus uid, replacing any
	            // earlier pair.
	            JSONObject obj = new JSONObject();
	            obj.put("uid",uid);
	            obj.put("deviceToken",deviceToken);
	            obj.put("voipToken",voipToken);
				Map< String,String>  datas = new HashMap< String,String>();
				datas.put("IOSTOKEN:"+uid, obj.toJSONString());
				CacheManagerRedis.getWebInstance().mset(datas);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		//获取ios token
		public static String getIosToken(long uid) {
			String iosToken = null;
			try {
				
				// Returns the stored JSON text with its deviceToken and voipToken fields, not a
				// single token; an error returns null.
				iosToken = CacheManagerRedis.getWebInstance().getString("IOSTOKEN", String.valueOf(uid));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 	iosToken;	
		}
	
	    
	

	/**
	 * When run directly, prints what getPartyUserOnline computes for fixed sample ids; an
	 * unreachable cache prints 0 because errors are caught.
	 */
	public static void main(String[] args) {
        System.out.println(getPartyUserOnline(3, 300000012));
	}





}
