package com.ralvono.appmobilenivelrioatual.dbnivelrioplus;

import com.genexus.android.core.providers.EntityDataProvider;

/**
 * Entity data provider registered under this application's authority.
 */
public class AppEntityDataProvider extends EntityDataProvider
{
	/**
	 * Order kept: AUTHORITY is assigned before buildUriMatcher is called.
	 */
	public AppEntityDataProvider() {
		AUTHORITY = "com.ralvono.appmobilenivelrioatual.dbnivelrioplus.appentityprovider";
		URI_MATCHER = buildUriMatcher();
	}
}
