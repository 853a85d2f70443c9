// Stand-in for the app runtime (not in this repository): its common helpers, as far as the data-store helpers call them.
package com.genexus;

public class CommonUtil {
	/** Compares two strings as the generated code does: negative, zero or positive. */
	public static int strcmp(String left, String right) {
		return left.compareTo(right);
	}
}
