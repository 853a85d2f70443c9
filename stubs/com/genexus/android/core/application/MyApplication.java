// Stand-in for the app runtime (not in this repository): the runtime's Application class. It keeps the app
// definition and the registered modules, and its onCreate initialises each module with the application context.
package com.genexus.android.core.application;

import android.app.Application;

import com.genexus.android.core.base.metadata.GenexusApplication;
import com.genexus.android.core.framework.GenexusModule;
import com.genexus.android.core.providers.EntityDataProvider;
import com.genexus.android.core.services.EntityService;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
	private static MyApplication sInstance;
	private GenexusApplication mApp;
	private final List<GenexusModule> mModules = new ArrayList<>();
	private final List<GenexusModule> mInitialized = new ArrayList<>();

	public static MyApplication getInstance() {
		return sInstance;
	}

	public void setApp(GenexusApplication app) {
		mApp = app;
	}

	public GenexusApplication getApp() {
		return mApp;
	}

	public void registerModule(GenexusModule module) {
		mModules.add(module);
	}

	public List<GenexusModule> getModules() {
		return mModules;
	}

	public List<GenexusModule> getInitializedModules() {
		return mInitialized;
	}

	public Class<? extends EntityService> getEntityServiceClass() {
		return EntityService.class;
	}

	public EntityDataProvider getProvider() {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		for (GenexusModule module : mModules) {
			module.initialize(this);
			mInitialized.add(module);
		}
	}
}
