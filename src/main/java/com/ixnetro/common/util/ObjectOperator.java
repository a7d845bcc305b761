/*
 * Reads one bean property of any object by calling its getter, found through java.beans
 * introspection.
 */
package com.ixnetro.common.util;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/**
 * 对象属性操作
 *
 */
public class ObjectOperator {

	/**
	 * 通过getter取对象的属性值，没有该属性时返回null
	 */
	public static Object getValueByName(Object obj, String name) throws Exception {
		// Matches the bean property name, so name finds getName and active finds isActive; a
		// property with only a setter is skipped, and a null obj throws.
		for (PropertyDescriptor pd : Introspector.getBeanInfo(obj.getClass()).getPropertyDescriptors()) {
			if (pd.getName().equals(name) && pd.getReadMethod() != null) {
				return pd.getReadMethod().invoke(obj);
			}
		}
		return null;
	}
}
