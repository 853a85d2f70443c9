// Stand-in for the app runtime (not in this repository): a generated data-store helper of the local database.
package com.genexus.db;

import com.genexus.IHttpContext;
import com.genexus.ModelContext;

import java.sql.SQLException;

public interface ILocalDataStoreHelper {
	Cursor[] getCursors();
	Object[] getDynamicStatement(int cursorNumber, ModelContext context, int dynamicExecutionIndex, IHttpContext httpContext, Object[] parameters);
	void setParameters(int cursorNumber, IFieldSetter statement, Object[] buffers) throws SQLException;
	void getResults(int cursorNumber, IFieldGetter result, Object[] buffers) throws SQLException;
}
