// Stand-in for the app runtime (not in this repository): reads the typed columns of the current row (1-based).
package com.genexus.db;

import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

public interface IFieldGetter {
	short getShort(int index) throws SQLException;
	UUID getGUID(int index) throws SQLException;
	String getVarchar(int index) throws SQLException;
	String getLongVarchar(int index) throws SQLException;
	Date getGXDateTime(int index) throws SQLException;
}
