/*
 * Emptiness test that treats null, the empty string and the literal text "null" as empty.
 */
package com.alveria.user.utils;

public class ObjectUtils {
	/**
	 * 判断指定对象是否为空
	 */
	public static boolean isEmpty(Object obj) {
		boolean empty = false;
		if (null == obj || "".equals(obj) || "null".equals(obj)) {
			empty = true;
		}
		return empty;
	}
}
