// Stand-in for the app runtime (not in this repository): a runtime module that MainApplication registers.
// Its real work (runtime features outside this app's code) is not rebuilt here.
package com.genexus.android.core.externalobjects;

import android.content.Context;

import com.genexus.android.core.framework.GenexusModule;

public class CoreExternalObjectsModule implements GenexusModule {
	@Override
	public void initialize(Context context) {
	}
}
