/*
 * Collects the platform's shared constants in one class with no methods and no instance state.
 * These are platform display strings, session attribute names, numeric codes for user, channel,
 * task, order and location states, message type names, and two maps from codes to labels.
 * Primitive and String finals are compile-time constants copied into the classes that use them.
 * The Integer and Long fields are boxed objects read at runtime, so compare them with equals: ==
 * on boxed values only matches reliably from -128 to 127.
 */
package com.ixnetro.common.constant;

import java.util.HashMap;
import java.util.Map;

public class GlobalConstant {

    public static final String PLATFORM_NAME = "Voxline";
    public static final String PLATFORM_TITLE = "Voxline－做更好用的对讲平台";
    public static final String PLATFORM_DESCRIPTION = "Voxline－做更好用的对讲平台。";
    public static final String PLATFORM_KEYWORKS = "对讲平台,在线群聊,群组对讲,在线视频,GPS轨迹记录回访";

      /**
     * 用户验证码SESSION KEY
     */
    public final static String SESSION_KEY_CAPTCHA = "captcha";


    /**
     * 在session里 存放当前用户
     */
    public final static String SESSION_USER_KEY = "SEESION_USER";

    public final static long PARTY_TYPE_COMPANY = 1;
    public final static long PARTY_TYPE_PERSON = 2;

    /**
     * The value ends with an open ip= parameter, so callers append the address to look up.
     * CommonConst declares the same string under the same name, and the two are separate fields.
     */
    public static final String BAIDU_IP_URL = "http://api.map.baidu.com/location/ip?ak=YOUR_BAIDU_AK&coor=bd09ll&ip=";






    /**
     * ixnetro_user User_type(类型：（1，管理员，2，系统管理员，3，普通用户）)
     */
    public final static long IXNETRO_USER_USER_TYPE_OWNER = 1;
    /**
     * With the line above, these give the codes 1, 2 and 3 for the three user types listed in the
     * doc comment.
     */
    public final static long IXNETRO_USER_USER_TYPE_ADMIN = 2;
    public final static long IXNETRO_USER_USER_TYPE_USER = 3;


    /**
     * These are Integer codes 1 and 0, but statelist keys its labels by the strings "1" and "0". A
     * lookup therefore needs String.valueOf(ENABLE); passing the Integer itself finds nothing.
     */
    public static final Integer ENABLE = 1;
    public static final Integer DISABLE = 0;

    /**
     * 收费类型
     */
    public static final long FREE_TYPE_0 = 0;

    public static final long FREE_TYPE_1 = 1;

    /**
     * 默认标识
     */
    public static final Integer DEFAULT = 0;

    /**
     * Here 0 marks the default and 1 the non-default, the reverse of ENABLE and DISABLE.
     */
    public static final Integer NOT_DEFAULT = 1;


    /**
     * It is built as an anonymous HashMap subclass whose initializer block puts the entries. The
     * map is raw, so get returns Object and callers cast to String.
     */
    public static final Map sexlist = new HashMap() {{
       put("0", "男");
       put("1", "女");
    }};

    public static final Map statelist = new HashMap() {{
        put("1", "启用");
        put("0", "停用");
    }};

    public  static final String DICTIONARY_BY_DIC_CODE = "DICTIONARY_BY_DIC_CODE";

    public  static final String DICTIONARYTYPE_BY_TYPE_ID = "DICTIONARYTYPE_BY_TYPE_ID";

    public static final String SMS_TEMPLATE_REGISTER = "1";


    public static final String SMS_TEMPLATE_IMPORTUSER = "2";
    /**
     * It shares the value "2" with SMS_TEMPLATE_IMPORTUSER, so both select the same template.
     */
    public static final String SMS_TEMPLATE_ADDUSER = "2";
    public static final String SMS_TEMPLATE_APPDOWN = "3";
    public static final String SMS_TEMPLATE_ORDEREXP = "4";


    public static final String DEFAULT_PASSWORD ="111111";

    /**
     * This field is not final, so it is not inlined into callers. Any code can reassign it, and
     * later reads see the new value.
     */
    public static String URL_IXNETRO_WEBSITE="http://www.voxline.example/";
    //消息类型
    public static final String MSG_TYPE_IMAGE="image";//图片
    public static final String MSG_TYPE_AUDIO="audio";//语音
    public static final String MSG_TYPE_VIDEO="video";//视频
    public static final String MSG_TYPE_TEXT="text";//文本
    public static final String MSG_TYPE_CALL="call";//通话
    public static final String MSG_TYPE_CALL_VIDEO="callvideo";//视频通话
    public static final String MSG_TYPE_BROAD="broad";//广播
    public static final String MSG_TYPE_EVENT="event";//事件
    //用户状态
    public static final Long   DISPLAY_STATE_0 = 0L;
    public static final Long   DISPLAY_STATE_1 = 1L;
    public static final Long   DISPLAY_STATE_2 = 2L;
    public static final Long   DISPLAY_STATE_3 = 3L;
    public static final Long   DISPLAY_STATE_4 = 4L;
    public static final Long   DISPLAY_STATE_5 = 5L;
    public static final Long   DISPLAY_STATE_6 = 6L;
    public static final Long   DISPLAY_STATE_7 = 7L;
    public static final Long   DISPLAY_STATE_8 = 8L;
    public static final Long   DISPLAY_STATE_100 = 100L;


	//频道类型
	public static final long CHANNEL_TYPE_99 = 99;
	public static final long CHANNEL_TYPE_98 = 98;
	public static final long CHANNEL_TYPE_91 = 91;
	public static final long CHANNEL_TYPE_76 = 76;
	public static final long CHANNEL_TYPE_81 = 81;
	public static final long CHANNEL_TYPE_84 = 84;

	//频道成员类型
	public static final Long CHANNEL_USER_TYPE_10 = 10L;// 拥有者
	public static final Long CHANNEL_USER_TYPE_7 = 7L;// 管理员
	public static final Long CHANNEL_USER_TYPE_4 = 4L;// 订阅者
	public static final Long CHANNEL_USER_TYPE_3 = 3L;// 黑名单

	//事件

	public static final Long EVENT_1 = 1L;
	public static final Long EVENT_2 = 2L;
	public static final Long EVENT_3 = 3L;
	public static final Long EVENT_4 = 4L;
	public static final Long EVENT_5 = 5L;
	public static final Long EVENT_6 = 6L;
	public static final Long EVENT_7 = 7L;
	public static final Long EVENT_8 = 8L;

	//资源关系关联类型
	public static final Long RES_RELAT_TYPE_CHANNEL_RES = 10000L;//频道关联聊天的资源记录

	/**
	 * 视频采集状态
	 */
	public static final Integer TASK_A = 0; //未分配
    public static final Integer TASK_P = 1; //待处理
    public static final Integer TASK_C = 0; //未处理
    public static final Integer TASK_R = 1; //已预约
    public static final Integer TASK_I = 2; //采集中
    public static final Integer TASK_H = 3; //挂起
    public static final Integer TASK_O = 4; //完成
    public static final Integer TASK_F = 9; //失败

    /**
     * 单位在线状态
     */
    public static final Long LOCATION_STATE_0 = 0L; //所有用户
    public static final Long LOCATION_STATE_1 = 1L; //在线用户
    public static final Long LOCATION_STATE_2 = 2L; //不在线用户
    public static final Long LOCATION_STATE_3 = 3L; //已签到用户
    public static final Long LOCATION_STATE_4 = 4L; //未签到用户
    public static final Long LOCATION_STATE_5 = 5L; //不在范围用户
    public static final Long LOCATION_STATE_6 = 6L; //请假用户
    public static final Long LOCATION_STATE_7 = 7L; //已签退用户

    /**
     *
     * 用户共享状态(0 所有用户共享不能指定,1,部份用户共享,需要指定)
     */
    public static final Integer DISPLAY_LIVESHOW = 100;
    /**
     * 文件服务器访问地址
     */
    public static final String RECD_SERVER_HOST = "http://203.0.113.2";

    /**
     * 成员状态 在线
     */
    public static final Integer DISPLAY_STATE_OFFLINE = 0;
    public static final Integer DISPLAY_STATE_ONLINE = 7;

    /**
     * 电子围栏类型
     */
    public static final Integer FENCE_TYPE_1 = 1;
    public static final Integer FENCE_TYPE_2 = 2;

    //订单
    public static final String ORDER_TYPE_N = "N"; //充值
    public static final String ORDER_TYPE_M = "M"; //赠送
    public static final String ORDER_TYPE_A = "A"; //消费
    public static final String ORDER_STATE_UNPAY = "U"; //未支付
    public static final String ORDER_STATE_WAIT = "W"; //待确认
    public static final String ORDER_STATE_FINISH = "F"; //已付款
    public static final String ORDER_STATE_CANCELED = "X"; //已作废

    //通用角色
    public static final String USER_ROLE_TALK = "talking";
    public static final String USER_ROLE_CCS = "ccs";
    public static final String USER_ROLE_ANGENT = "angent";
    //用户职务
    public static final long   USER_POSITION_10000 = 10000L;
    public static final long   USER_POSITION_10001 = 10001L;
    public static final long   USER_POSITION_10002 = 10002L;
    //座席状态
    public static final long   ANGENT_STATE_0 = 0L;
    public static final long   ANGENT_STATE_1 = 1L;

    //服务包
    public static final long PRODUCT_TALK = 10000000001L;//语音消息
    public static final long PRODUCT_VIDEO = 10000000002L;//短视频消息


    public static final Integer STATE_1 = 1;
    public static final Integer STATE_2 = 2;
    public static final Integer STATE_0= 0;




}
