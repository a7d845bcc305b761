package com.ixnetro.common.util;

public class ValidationUtil {

	/**
	 * An 11-digit mobile number: 1, then 3 to 9, then nine digits. null is not one.
	 */
	public static boolean isMobile(String val) {
		return val != null && val.matches("1[3-9]\\d{9}");
    }
}
