/*
 * Configures the application at startup: onCreate fills in the application metadata object, hands
 * it to setApp, registers the feature modules, and only then calls the base onCreate. The two
 * overrides give the base class the entity service class and a new data provider.
 * attachBaseContext installs MultiDex right after the base context is attached.
 */
package com.ralvono.appmobilenivelrioatual.dbnivelrioplus;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.genexus.android.core.application.MyApplication;
import com.genexus.android.core.base.metadata.GenexusApplication;
import com.genexus.android.core.providers.EntityDataProvider;
import com.genexus.android.core.services.EntityService;

public class MainApplication extends MyApplication
{
    @Override
    public final void onCreate()
	{
		GenexusApplication myApp = new GenexusApplication();
		myApp.setName("alertablu18");
		myApp.setApiUri("https://api.example/mobileapp/");
		myApp.setAppEntry("PnMenu");
		myApp.setMajorVersion(100);
		myApp.setMinorVersion(17);
		myApp.setSecure(false);
		myApp.setEnableAnonymousUser(false);
		myApp.setClientId("");
		myApp.setLoginObject("");
		myApp.setNotAuthorizedObject("");
		myApp.setChangePasswordObject("");
		myApp.setAllowWebViewExecuteJavascripts(true);
		myApp.setAllowWebViewExecuteLocalFiles(true);
		myApp.setShareSessionToWebView(false);
		myApp.setUseDynamicUrl(false);
		myApp.setDynamicUrlAppId("alertablu18");
		myApp.setDynamicUrlPanel("");
		myApp.setUseNotification(true);
		myApp.setNotificationRegistrationHandler("NotificationsRegistrationHandler");
		
		// setApp runs before the modules and before super.onCreate, so the base startup works with
		// the configured metadata.
		setApp(myApp);
		
		//Configuracion por Modulos
		registerModule(new com.genexus.android.core.externalobjects.CoreExternalObjectsModule());
		registerModule(new com.genexus.android.core.usercontrols.CoreUserControlsModule());
		registerModule(new com.genexus.android.controls.maps.google.GoogleMapsModule());
		registerModule(new com.genexus.android.location.LocationModule());
		registerModule(new com.genexus.android.media.MediaPlayerModule());
		registerModule(new com.genexus.android.notifications.onesignal.OneSignalModule());
		registerModule(new com.genexus.android.controls.grids.smart.SmartGridModule());
		registerModule(new com.priritix.WWPChartsModule());

        // Called last, after the app object and every module are registered.
        super.onCreate();
    }

	@Override
	public Class<? extends EntityService> getEntityServiceClass() {
		return AppEntityService.class;
	}

    @Override
    public EntityDataProvider getProvider()
	{
        // Returns a new instance on each call, and its constructor sets the authority and builds
        // the URI matcher.
        return new AppEntityDataProvider();
    }

	@Override
	protected void attachBaseContext(Context base)
	{
    		super.attachBaseContext(base);
    		
        	// Runs after super.attachBaseContext, so MultiDex is installed with the base context
        	// already attached.
        	MultiDex.install(this);
	}
}
