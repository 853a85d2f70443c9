// Stand-in for the app runtime (not in this repository): the UI context (a panel's activity) that actions run in.
package com.genexus.android.core.actions;

import android.content.Context;
import android.content.ContextWrapper;

public class UIContext extends ContextWrapper {
	public UIContext(Context base) {
		super(base);
	}
}
