// Stand-in for the app runtime (not in this repository): the numeric edit. Its picture, integer-length limit and
// setupInputFilterLength are private; plug-ins reach them by reflection with these exact names and boxed types.
package com.genexus.android.core.controls;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

public class GxEditTextNumeric extends EditText {
	private String mInputPicture;
	private int mNumberIntegerLengthLimit;

	public GxEditTextNumeric(Context context) {
		super(context);
	}

	/** length counts every character of the number (decimal point included), plus one for a sign. */
	private void setupInputFilterLength(Integer length, Integer decimals, Boolean signed, String picture) {
		setKeyListener(DigitsKeyListener.getInstance(null, signed, decimals > 0));
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(length + (signed ? 1 : 0)) });
	}
}
