// Stand-in for the app runtime (not in this repository): keys of the tags that the layout sets on controls.
package com.genexus.android.layout;

public class LayoutTag {
	/** A resource-style id (View.setTag needs one) outside the app's own package 0x7f. */
	public static final int CONTROL_THEME_CLASS = 0x7e000001;
}
