// Stand-in for the app runtime (not in this repository): binds a statement's parameters (1-based).
package com.genexus.db;

import java.sql.SQLException;

public interface IFieldSetter {
	void setShort(int index, short value) throws SQLException;
}
