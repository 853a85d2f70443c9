/*
 * Checks the application Robolectric starts from the manifest. It must carry the app definition,
 * have all eight registered modules initialised (the charts module among them) and use
 * AppEntityService. A second test checks that the entity content provider matches and types URIs
 * only under its own authority.
 */
package com.ralvono.appmobilenivelrioatual.dbnivelrioplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.genexus.android.core.framework.GenexusModule;
import com.priritix.WWPChartsModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void appBootsFromManifestAndInitialisesEveryModule() {
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		assertEquals("alertablu18", app.getApp().getName());
		assertEquals("PnMenu", app.getApp().getAppEntry());
		assertEquals(8, app.getModules().size());
		// List equality means every registered module was initialised, in registration order.
		assertEquals(app.getModules(), app.getInitializedModules());
		boolean charts = false;
		for (GenexusModule module : app.getInitializedModules())
			charts |= module instanceof WWPChartsModule;
		assertTrue(charts);
		assertSame(AppEntityService.class, app.getEntityServiceClass());
	}

	@Test
	public void providerAnswersUnderItsAuthority() {
		String authority = "com.ralvono.appmobilenivelrioatual.dbnivelrioplus.appentityprovider";
		ContentProvider provider = Robolectric.setupContentProvider(AppEntityDataProvider.class, authority);
		assertNotNull(provider);
		AppEntityDataProvider fresh = (AppEntityDataProvider) ((MainApplication) RuntimeEnvironment.getApplication()).getProvider();
		assertEquals(authority, fresh.getAuthority());
		// An /Alert/7 URI under the authority matches ENTITY, while another authority gets
		// UriMatcher's -1 (no match). A collection URI is typed as a directory under the
		// authority.
		assertEquals(AppEntityDataProvider.ENTITY, fresh.getUriMatcher().match(Uri.parse("content://" + authority + "/Alert/7")));
		assertEquals(-1, fresh.getUriMatcher().match(Uri.parse("content://other.authority/Alert/7")));
		assertEquals("vnd.android.cursor.dir/" + authority, provider.getType(Uri.parse("content://" + authority + "/Alert")));
	}
}
