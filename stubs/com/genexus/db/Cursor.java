// Stand-in for the app runtime (not in this repository): a cursor of a data-store helper. Its statement is the
// SQL text, or the name of the buffer ("scmdbuf") when the helper builds the statement at run time.
package com.genexus.db;

public class Cursor {
	public static final String DYNAMIC_STATEMENT = "scmdbuf";

	private final String mId;
	private final String mStatement;

	public Cursor(String id, String statement) {
		mId = id;
		mStatement = statement;
	}

	public String getId() {
		return mId;
	}

	public String getStatement() {
		return mStatement;
	}

	public boolean isDynamic() {
		return DYNAMIC_STATEMENT.equals(mStatement);
	}
}
