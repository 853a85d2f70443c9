// Stand-in for the app runtime (not in this repository): the four sides of a theme class's box (padding, margins),
// in pixels.
package com.genexus.android.core.base.metadata.theme;

public class LayoutBoxMeasures {
	public int left, top, right, bottom;

	public LayoutBoxMeasures(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
