package com.priritix;

import android.content.Context;

import com.genexus.android.core.framework.GenexusModule;

/**
 * Registers the plug-in user controls with the framework when the module
 * initializes.
 */
public class WWPChartsModule implements GenexusModule {
	@Override
	public void initialize(Context context) {
	}
}
