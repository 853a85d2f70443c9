// Stand-in for the app runtime (not in this repository): the local data store. It keeps the offline-sync table
// GxPendingEvent and runs a data-store helper's cursor on Android's SQLite: it asks the helper for a dynamic
// statement, binds the parameters through setParameters (the statement's flag array says which to skip), and hands
// each row to getResults through an IFieldGetter that reads the typed columns.
package com.genexus.db;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.genexus.IHttpContext;
import com.genexus.ModelContext;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class SQLiteDataStore {
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String PENDING_EVENT_TABLE = "CREATE TABLE IF NOT EXISTS [GxPendingEvent] ("
			+ "[PendingEventId] TEXT NOT NULL PRIMARY KEY, [PendingEventTimestamp] TEXT, [PendingEventBC] TEXT, "
			+ "[PendingEventAction] SMALLINT, [PendingEventData] TEXT, [PendingEventStatus] SMALLINT, "
			+ "[PendingEventErrors] TEXT, [PendingEventFiles] TEXT)";

	/** Called once per row, after the helper has read the row into the buffers. */
	public interface RowHandler {
		void onRow(Object[] buffers);
	}

	private final SQLiteDatabase mDatabase;
	private final ModelContext mContext = new ModelContext();

	public SQLiteDataStore(SQLiteDatabase database) {
		mDatabase = database;
		mDatabase.execSQL(PENDING_EVENT_TABLE);
	}

	public SQLiteDatabase getDatabase() {
		return mDatabase;
	}

	/**
	 * Runs cursor cursorNumber of the helper. dynamicParameters go to getDynamicStatement; the values to bind go to
	 * setParameters after the statement's flags. Returns the number of rows read.
	 */
	public int forEach(ILocalDataStoreHelper helper, int cursorNumber, IHttpContext httpContext, Object[] dynamicParameters,
			Object[] values, Object[] buffers, RowHandler handler) throws SQLException {
		Cursor cursor = helper.getCursors()[cursorNumber];
		String sql = cursor.getStatement();
		byte[] flags = new byte[0];
		if (cursor.isDynamic()) {
			Object[] statement = helper.getDynamicStatement(cursorNumber, mContext, 0, httpContext, dynamicParameters);
			sql = (String) statement[0];
			flags = (byte[]) statement[1];
		}
		Object[] parameters = new Object[flags.length + values.length];
		for (int i = 0; i < flags.length; i++)
			parameters[i] = flags[i];
		System.arraycopy(values, 0, parameters, flags.length, values.length);

		List<Long> bound = new ArrayList<>();
		helper.setParameters(cursorNumber, (index, value) -> {
			while (bound.size() < index)
				bound.add(null);
			bound.set(index - 1, (long) value);
		}, parameters);

		int rows = 0;
		try (android.database.Cursor rs = mDatabase.rawQueryWithFactory((db, driver, table, query) -> {
			for (int i = 0; i < bound.size(); i++)
				query.bindLong(i + 1, bound.get(i));
			return new SQLiteCursor(driver, table, query);
		}, sql, null, null)) {
			IFieldGetter getter = new RowGetter(rs);
			while (rs.moveToNext()) {
				helper.getResults(cursorNumber, getter, buffers);
				handler.onRow(buffers);
				rows++;
			}
		}
		return rows;
	}

	private static final class RowGetter implements IFieldGetter {
		private final android.database.Cursor mRow;

		RowGetter(android.database.Cursor row) {
			mRow = row;
		}

		@Override
		public short getShort(int index) {
			return mRow.getShort(index - 1);
		}

		@Override
		public UUID getGUID(int index) {
			String text = mRow.getString(index - 1);
			return text == null ? null : UUID.fromString(text);
		}

		@Override
		public String getVarchar(int index) {
			String text = mRow.getString(index - 1);
			return text == null ? "" : text;
		}

		@Override
		public String getLongVarchar(int index) {
			return getVarchar(index);
		}

		@Override
		public Date getGXDateTime(int index) throws SQLException {
			String text = mRow.getString(index - 1);
			if (text == null)
				return null;
			try {
				return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(text);
			} catch (ParseException e) {
				throw new SQLException("Not a date-time: " + text, e);
			}
		}
	}
}
