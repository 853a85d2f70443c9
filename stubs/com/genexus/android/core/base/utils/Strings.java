// Stand-in for the app runtime (not in this repository): string helpers.
package com.genexus.android.core.base.utils;

public class Strings {
	public static boolean hasValue(String value) {
		return value != null && value.trim().length() > 0;
	}

	public static boolean starsWithIgnoreCase(String value, String prefix) {
		return value != null && value.regionMatches(true, 0, prefix, 0, prefix.length());
	}
}
