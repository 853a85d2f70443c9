// Stand-in for the app runtime (not in this repository): the base of generated data-store helpers.
package com.genexus.db;

import com.genexus.IHttpContext;
import com.genexus.ModelContext;

public class DataStoreHelperBase {
	/** A helper answers the cursors it builds at run time; any other cursor has no dynamic statement. */
	public Object[] getDynamicStatement(int cursorNumber, ModelContext context, int dynamicExecutionIndex, IHttpContext httpContext, Object[] parameters) {
		return null;
	}
}
