/*
 * Fills an in-memory SQLite store with three GxPendingEvent rows and runs the pending-events query
 * helper over it twice, once with its status flag set and once with it cleared, printing each row
 * it returns. The store, the helper and the output buffers are shared by both runs. The rows are
 * inserted before the helper runs because forEach reads them from that same database.
 */
package com.ralvono.base.synchronization.dps;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.genexus.db.SQLiteDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.UUID;

/** The offline-sync query: runs the pending-events helper on a small store, with and without the status filter. */
@RunWith(RobolectricTestRunner.class)
public class ExampleSync {
	@Test
	public void pendingEvents() throws Exception {
		SQLiteDataStore store = new SQLiteDataStore(SQLiteDatabase.create(null));
		// Each row is data, status and a timestamp string; the statuses 3, 51 and 1 let the two
		// runs be compared.
		String[][] events = {{"level alert", "3", "2026-01-05 10:00:00"}, {"sent", "51", "2026-01-02 10:00:00"},
				{"new reading", "1", "2026-01-01 10:00:00"}};
		for (String[] event : events) {
			ContentValues row = new ContentValues();
			row.put("PendingEventId", UUID.randomUUID().toString());
			row.put("PendingEventData", event[0]);
			row.put("PendingEventStatus", Integer.parseInt(event[1]));
			row.put("PendingEventTimestamp", event[2]);
			store.getDatabase().insertOrThrow("GxPendingEvent", null, row);
		}
		getpendingeventandcheckpointsbytimestamp__default helper = new getpendingeventandcheckpointsbytimestamp__default();
		// There is one single-slot array per output column, and each returned row is written into
		// them, so the callback must read a row before the next one arrives.
		Object[] buffers = {new short[1], new UUID[1], new String[1], new short[1], new String[1], new String[1], new String[1], new Date[1]};
		for (boolean withStatus : new boolean[] {true, false}) {
			System.out.println("Pending events" + (withStatus ? " with status 3 (or 51):" : ", all:"));
			// The first parameter array carries the flag (1 or 0) and the status 3. The callback
			// reads slot 7 as the date, slot 0 as the status and slot 4 as a string.
			store.forEach(helper, 0, null, new Object[] {withStatus ? 1 : 0, 3}, new Object[] {3}, buffers,
					b -> System.out.println("  " + ((Date[]) b[7])[0] + "  status " + ((short[]) b[0])[0] + "  " + ((String[]) b[4])[0]));
		}
	}
}
