/*
 * Runs the generated pending-events query helper against an in-memory SQLite store. The store
 * holds four GxPendingEvent rows with statuses 3, 51, 1 and 3, inserted out of timestamp order.
 * query binds positional output buffers and collects "data:status" for each row. It also asserts
 * that rows come back oldest first and that every row's BC is "Alert".
 */
package com.ralvono.base.synchronization.dps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.genexus.db.SQLiteDataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PendingEventsQueryTest {
	private final getpendingeventandcheckpointsbytimestamp__default helper = new getpendingeventandcheckpointsbytimestamp__default();
	private SQLiteDataStore store;

	@Before
	public void createStore() {
		store = new SQLiteDataStore(SQLiteDatabase.create(null));
		insert("e3", 3, "2026-01-05 10:00:00");
		insert("e51", 51, "2026-01-02 10:00:00");
		insert("e1", 1, "2026-01-01 10:00:00");
		// The insertion order differs from the timestamp order, so any ordering seen must come
		// from the query itself.
		insert("e3b", 3, "2026-01-03 10:00:00");
	}

	private void insert(String data, int status, String timestamp) {
		ContentValues row = new ContentValues();
		row.put("PendingEventId", UUID.randomUUID().toString());
		row.put("PendingEventTimestamp", timestamp);
		row.put("PendingEventBC", "Alert");
		row.put("PendingEventAction", 1);
		row.put("PendingEventData", data);
		row.put("PendingEventStatus", status);
		store.getDatabase().insertOrThrow("GxPendingEvent", null, row);
	}

	private List<String> query(boolean withStatus, int status) throws Exception {
		// The callback reads only positions 0 (status), 2 (BC), 4 (data) and 7 (timestamp); the
		// other buffers are filled but not checked.
		Object[] buffers = {new short[1], new UUID[1], new String[1], new short[1], new String[1], new String[1], new String[1], new Date[1]};
		List<String> rows = new ArrayList<>();
		List<Date> times = new ArrayList<>();
		// The leading 1 or 0 switches the status filter on or off.
		store.forEach(helper, 0, null, new Object[] {withStatus ? 1 : 0, status}, new Object[] {status}, buffers, b -> {
			rows.add(((String[]) b[4])[0] + ":" + ((short[]) b[0])[0]);
			times.add(((Date[]) b[7])[0]);
			assertEquals("Alert", ((String[]) b[2])[0]);
		});
		for (int i = 1; i < times.size(); i++)
			assertTrue(times.get(i - 1).before(times.get(i)));
		return rows;
	}

	@Test
	public void statusFilterReturnsThatStatusAndStatus51OldestFirst() throws Exception {
		// Filtering on 3 gives e51 (Jan 2), e3b (Jan 3) and e3 (Jan 5). Status 51 comes back too,
		// and e1 with status 1 does not.
		assertEquals(List.of("e51:51", "e3b:3", "e3:3"), query(true, 3));
	}

	@Test
	public void withoutFilterEveryRowComesBackAndNoParameterIsBound() throws Exception {
		assertEquals(List.of("e1:1", "e51:51", "e3b:3", "e3:3"), query(false, 3));
		// With the flag at 0, the built SQL has no WHERE clause. Passing its first flag byte to
		// setParameters must then bind nothing.
		Object[] statement = helper.getDynamicStatement(0, null, 0, null, new Object[] {0, 3});
		assertTrue(!((String) statement[0]).contains("WHERE"));
		List<Integer> bound = new ArrayList<>();
		helper.setParameters(0, (index, value) -> bound.add(index), new Object[] {((byte[]) statement[1])[0], 3});
		assertTrue(bound.isEmpty());
	}
}
