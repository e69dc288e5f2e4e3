package com.calrilor.common;

import android.util.Patterns;

/**
 * Input checks used by the forms and by CallApi.
 */
public class AppValidate {

	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	public static boolean isNotEmpty(String value) {
		return !isEmpty(value);
	}

	public static boolean isEmail(String value) {
		return isNotEmpty(value) && Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches();
	}

	// Ten digits, the length the sign-in form asks for.
	public static boolean isMobileNumber(String value) {
		return value != null && value.trim().matches("[0-9]{10}");
	}
}
