// Stand-in for the app runtime (not in this repository): a data-bound edit control, its value as a string and the
// tag (data member name) it is bound to.
package com.genexus.android.core.controls;

import android.content.Intent;

public interface IGxEdit {
	String getGxValue();

	void setGxValue(String value);

	String getGxTag();

	void setGxTag(String tag);

	IGxEdit getEditControl();

	IGxEdit getViewControl();

	void setValueFromIntent(Intent data);

	boolean isEditable();
}
