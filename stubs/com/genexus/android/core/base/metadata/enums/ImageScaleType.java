// Stand-in for the app runtime (not in this repository): how a theme class scales an image in its box.
package com.genexus.android.core.base.metadata.enums;

public enum ImageScaleType {
	FILL, FIT, FILL_KEEPING_ASPECT
}
