// Stand-in for the app runtime (not in this repository): the panel's wrapper of a data-bound edit control.
package com.genexus.android.core.controls;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class DataBoundControl extends FrameLayout {
	private final IGxEdit mEdit;

	public DataBoundControl(Context context, IGxEdit edit) {
		super(context);
		mEdit = edit;
		if (edit instanceof View)
			addView((View) edit);
	}

	public IGxEdit getEditControl() {
		return mEdit;
	}
}
