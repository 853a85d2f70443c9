/*
 * Holds a label alignment keyword, defaulting to "Wrap" when null or blank, and maps it
 * case-insensitively to Android gravity or to the wrap and scroll modes.
 */
package com.priritix.charts;

final class LabelAllignment {
	private final String align;

	LabelAllignment(String align){
		if (align == null || align.trim().length()==0)
			align = "Wrap";
		this.align = align;
	}
	
	/**
	 * Only "center" and "right" change the gravity; any other value, the "Wrap" default included,
	 * gives LEFT.
	 */
	int getAndroidHAlign() {
		if (align != null) {
			if (align.equalsIgnoreCase("center")) {
				return android.view.Gravity.CENTER_HORIZONTAL;
			} else if (align.equalsIgnoreCase("right")) {
				return android.view.Gravity.RIGHT;
			}
		}
		return android.view.Gravity.LEFT;
	}

	int getGravity() {
		return android.view.Gravity.CENTER_VERTICAL | getAndroidHAlign();
	}

	boolean isScroll() {
		return align.equalsIgnoreCase("scroll");
	}
	
	boolean isWrap() {
		return align.equalsIgnoreCase("wrap");
	}
}
