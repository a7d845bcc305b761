/*
 * Declares shared constants as interface fields, which are implicitly public static final: paths,
 * token names, JSON result labels, state codes, user type codes and error codes.
 */
package com.ixnetro.common.enums;

public interface CommonConst {
	String JSON_ROOT="/file/json/";
	String BAIDU_IP_URL = "http://api.map.baidu.com/location/ip?ak=YOUR_BAIDU_AK&coor=bd09ll&ip=";
	
	
	String ICE_TOKEN_KEY_2 = "access_token";
	String ICE_TOKEN_KEY = "skip_auth";
	String ICE_TOKEN_CODE = "YOUR_ICE_TOKEN_CODE";

	/**
	 * des 密钥
	 */
	String DES_TOKEN = "YOUR_DES_KEY";
	String JSON_SUCCESS = "SUCCESS";
	String JSON_FAILED = "FAILED";
	String JSON_RESULT = "jsonResult";

	String[] PROPERTIES_FILE_NAMES =
		{"KKAIConfig.xml"};

	String SPRING_CTX_PATH = "SpringConfig.xml";
	
	String KK_ERROR_PAGE = "errorPage";
	String SSO_LOGIN = "ssologin";
	
	short STATE_EFF = 1;
	short STATE_EXP = 0;
	String STATE_OK = "U";  //数据状态：正常
	String STATE_D = "O";
	
	long SYSTEM_CREATE = 10000;//系统建档
	
	String USER_TYPE_KKCS = "kkcs";
	String USER_TYPE_KKSELL = "kksell";
	
	int    USER_TYPE_KKCS_KEY = 8807;
	int    USER_TYPE_KKSELL_KEY = 8809;
	int    USER_TYPE_KKCS_KKSELL_KEY = 8810;
	
	//app访问地址
	final String KKSSO =  "http://203.0.113.170:8090/servlet/";
	/**
	 * String.concat is a method call, not a constant expression, so these two fields are set when
	 * the interface initializes and are not inlined into callers. Since KKSSO ends in a slash,
	 * each one adds a single path segment.
	 */
	final String KKSSOCHECK =  KKSSO.concat("KKSsoCheck");
	final String KKSSOLOGIN =  KKSSO.concat("KKSsoLogin");

	final String KKCOOKIE_KEY = "KCSKSELL";
	final String KKSESSION_KEY = "KKUSER";
	long CACHE_EXP_TIME = 86400;
	
	int  ERROR_ICE_RERRESH = 99;
	int  ERROR_DATA_UPDATE = 98;
	int  SUCCESS_UPDATA = 1;
}
