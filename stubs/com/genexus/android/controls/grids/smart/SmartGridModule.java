// Stand-in for the app runtime (not in this repository): a runtime module that MainApplication registers.
// Its real work (runtime features outside this app's code) is not rebuilt here.
package com.genexus.android.controls.grids.smart;

import android.content.Context;

import com.genexus.android.core.framework.GenexusModule;

public class SmartGridModule implements GenexusModule {
	@Override
	public void initialize(Context context) {
	}
}
