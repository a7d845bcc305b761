package com.ixnetro.common.util;

public class ValidationUtil {

	/**
	 * 11位手机号码，1开头，第二位3到9；null不是手机号码
	 */
	public static boolean isMobile(String val) {
		return val != null && val.matches("1[3-9]\\d{9}");
    }
}
