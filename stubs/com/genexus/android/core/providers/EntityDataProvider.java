// Stand-in for the app runtime (not in this repository): the entity content provider. A subclass sets AUTHORITY,
// then builds URI_MATCHER from it; the matcher answers entity lists and single entities under the authority.
package com.genexus.android.core.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class EntityDataProvider extends ContentProvider {
	public static final int ENTITIES = 1;
	public static final int ENTITY = 2;

	protected String AUTHORITY;
	protected UriMatcher URI_MATCHER;

	public String getAuthority() {
		return AUTHORITY;
	}

	public UriMatcher getUriMatcher() {
		return URI_MATCHER;
	}

	protected UriMatcher buildUriMatcher() {
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		matcher.addURI(AUTHORITY, "*", ENTITIES);
		matcher.addURI(AUTHORITY, "*/*", ENTITY);
		return matcher;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
			case ENTITIES: return "vnd.android.cursor.dir/" + AUTHORITY;
			case ENTITY: return "vnd.android.cursor.item/" + AUTHORITY;
			default: return null;
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
