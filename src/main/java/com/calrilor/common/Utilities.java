/*
 * Null guards: a null string becomes an empty string, and a null list becomes a new empty
 * ArrayList.
 */
package com.calrilor.common;

import java.util.ArrayList;
import java.util.List;

public class Utilities {

	public static String getNotNullValue(String value) {
		return value == null ? "" : value;
	}

	public static List getNotNullList(List list) {
		return list == null ? new ArrayList() : list;
	}
}
