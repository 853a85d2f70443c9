// Stand-in for the app runtime (not in this repository): a checked cast.
package com.genexus.android.core.utils;

public class Cast {
	public static <T> T as(Class<T> type, Object value) {
		return type.isInstance(value) ? type.cast(value) : null;
	}
}
