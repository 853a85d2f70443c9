// Stand-in for the app runtime (not in this repository): a cursor that reads rows one after another (a "for each").
package com.genexus.db;

public class ForEachCursor extends Cursor {
	public ForEachCursor(String id, String statement, boolean blobsToFiles, int flags, boolean keepOpen,
			ILocalDataStoreHelper parent, int fetchSize, int queryTimeout, boolean cached) {
		super(id, statement);
	}
}
