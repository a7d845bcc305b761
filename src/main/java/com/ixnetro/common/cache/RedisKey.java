/*
 * Holds shared string names, grouped by area into nested interfaces, plus two int codes under
 * Server. Nothing here has state or behavior. Every member is implicitly public static final, and
 * every nested interface is implicitly static, so callers read values directly, as in
 * RedisKey.Room.ROOMINFO. Each String literal is a compile-time constant that is copied into the
 * classes that read it, so changing a value means recompiling those callers.
 */
package com.ixnetro.common.cache;

public interface RedisKey {

    /**
     * 服务端口
     */
    interface Server {
        /**
         * Unlike every other group, these are int codes (0 and 1) rather than strings.
         */
        int MAIN_SERVER = 0;
        int WEB_SERVER = 1;
    }

    /**
     * 媒体服务接口
     */
    interface Media {
        /**
         * These values use colon-separated segments, while the other groups use uppercase words
         * joined by underscores, so both naming styles share one key space.
         */
        String START_RECORD = "media:record:started";
        String USER_STATUS = "media:user:status";
        String VIDEO_STORE = "media:video:store";
    }
    /**
     * 回应者管理key
     */
    interface Responder {
    	/**
    	 * Each value is the field name rewritten in uppercase with underscores; for example,
    	 * responderNow maps to RESPONDER_NOW.
    	 */
    	public static final String responder = "RESPONDER";
    	public static final String responderNow = "RESPONDER_NOW";
    	public static final String responderHis = "RESPONDER_HIS";
    	public static final String responderData = "RESPONDER_DATA";
    	public static final String responderJoin = "RESPONDER_JOIN";
    	public static final String responderAnswer = "RESPONDER_ANSWER";
    	public static final String responderAnswered = "RESPONDER_ANSWERED";
    	/**
    	 * Its value begins with RESPONSER rather than RESPONDER, so matching keys by the RESPONDER
    	 * prefix does not include this one.
    	 */
    	public static final String responderShot = "RESPONSER_SHOT";
    }
    //互动管理Key
    interface Poll {
    	/**
    	 * Field names differ from their values here: recordKey holds VOTE_RECORD and
    	 * commentCountKey holds VOTE_COUNT_CMT, so search by value, not by field name.
    	 */
    	public static final String voteId = "VOTE_ID";
    	public static final String voteKey = "VOTE_TOPIC";
    	public static final String optionKey = "VOTE_OPTION";
    	public static final String recordKey = "VOTE_RECORD";
    	public static final String commentKey = "VOTE_COMMENT";
    	public static final String countKey = "VOTE_COUNT";
    	public static final String commentCountKey = "VOTE_COUNT_CMT";
    }
    interface Bill{
    	public static final String NOTIFY_RECEIVERERROR = "NOTIFY_RECEIVERERROR";
    	/**
    	 * The value ends in 3 although the name does not. Code must use the constant, because
    	 * writing NOTIFY_SENDGIFT as a literal names a different key.
    	 */
    	public static final String NOTIFY_SENDGIFT = "NOTIFY_SENDGIFT3";
    	/**
    	 * It carries the same trailing 3 as NOTIFY_SENDGIFT.
    	 */
    	public static final String NOTIFY_SENDCARD = "NOTIFY_SENDCARD3";
    	public static final String Roulette = "Roulette";
    	public static final String LOTTERYPOOP = "LOTTERYPOOP";
    }
    interface Pfm{
    	public static final String NOTIFY_ROOMUSER = "NOTIFY_ROOMUSER";
    	public static final String NOTIFY_ROOMMIC = "NOTIFY_ROOMMIC";
    	public static final String NOTIFY_ROOMCOMMUN = "NOTIFY_ROOMCOMMUN";
    	public static final String ONLINEUSERIP = "ONLINEUSERIP";
    	public static final String NOTIFY_CHECK = "NOTIFY_CHECK";
    }
    /**
     * 房间管理Key
     */
    interface Room {
        public static final String ROOMINFO = "ROOMINFO";
        public static final String ROOMMANAGER = "ROOMMANAGER";
        public static final String ROOM_SGS = "ROOM_SGS";
        public static final String ROOM_MEMBER_TYPE = "ROOM_MEMBER_TYPE";
    }

    /**
     * 房间成员管理Key
     */
    interface RoomUser {
        public static final String ROOMUSER = "ROOMUSER";
        public static final String LIVEUSER = "LIVEUSER";
    }
    /**
     * 频道管理Key
     */
    interface Channel {
        public static final String CHANNELINFO = "CHANNELINFO";
    }

    /**
     * 用户管理Key
     */
    interface User {
        public static final String USERINFO = "USERINFO";//用户信息
        public static final String ORGINFO = "ORGINFO";//用户组织信息
        /**
         * The value STATICDATA lacks the SYS prefix of the field name.
         */
        public static final String SYSSTATICDATA = "STATICDATA";//用户静态数据
        /**
         * This field and ONLINE_USER have the same trailing note but hold different values, so
         * they name separate keys.
         */
        public static final String ONLINE_PARTY = "ONLINE_PARTY";//用户登录COOKIES
        public static final String ONLINE_USER = "ONLINE_USER";//用户登录COOKIES
        public static final String LOCATION_STATE = "LOCATION_STATE";//单位签到状态
        public static final String ONLINENUM = "ONLINENUM";//单位在线数量
        public static final String OFFLINENUM = "OFFLINENUM";//单位不在线数量
        public static final String HOLIDAYNUM = "HOLIDAYNUM";//休假数量
        /**
         * It holds the shortened value OL_UID, not ONLINEUID.
         */
        public static final String ONLINEUID = "OL_UID";//在线用户列表
        public static final String IOSTOKEN = "IOSTOKEN";//ios推送记录
    }

    /**
     * 产品服务
     */
    interface Service {
        String SERVICE_CFG = "SERVICE_CFG";
        String REC_SERVER = "REC_SERVER";
    }

    //动态、点赞、评论的保存与删除Key
    interface Donut{
        /**
         * Each moment, like and comment action has a SAVE and a DEL key, six distinct values in
         * all.
         */
        String SAVE_MOMENT = "SAVE_MOMENT";
        String DEL_MOMENT = "DEL_MOMENT";

        String SAVE_MOMENT_LIKE = "SAVE_MOMENT_LIKE";
        String DEL_MOMENT_LIKE = "DEL_MOMENT_LIKE";

        String SAVE_MOMENT_COMMENT = "SAVE_MOMENT_COMMENT";
        String DEL_MOMENT_COMMENT = "DEL_MOMENT_COMMENT";
    }
}
