package com.ixnetro.common.util;

public class ValidationUtil {

	/**
	 * Returns false for every value, null included.
	 */
	public static boolean isMobile(String val) {
		return false;
    }
}
