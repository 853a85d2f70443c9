// Stand-in for the app runtime (not in this repository): an action that calls an external-object API; the API
// hands its result back through setOutputValue.
package com.genexus.android.core.actions;

import com.genexus.android.core.base.metadata.expressions.Expression;

public class ApiAction {
	private Expression.Value mOutputValue;

	public void setOutputValue(Expression.Value value) {
		mOutputValue = value;
	}
}
