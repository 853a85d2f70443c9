// Stand-in for the app runtime (not in this repository): theme helpers. Theme colours are "#RRGGBB" or
// "#RRGGBBAA" (alpha last); getColorId gives the Android colour, or null for a missing or invalid one.
package com.genexus.android.core.utils;

public class ThemeUtils {
	public static Integer getColorId(String color) {
		if (color == null || !color.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})"))
			return null;
		long rgba = Long.parseLong(color.substring(1), 16);
		if (color.length() == 7)
			return (int) (0xFF000000L | rgba);
		return (int) (((rgba & 0xFF) << 24) | (rgba >>> 8));
	}
}
